/*
 * Keeps app settings, session details and small per-user histories in one private Android
 * SharedPreferences file, offering each as a typed getter and setter pair. Every pair goes through
 * private overloads that turn a string-resource id into the preference key at call time. The
 * overload that runs is chosen by the type of the default value or argument. Collections (read
 * articles, watched videos, ad configs) are stored as Gson JSON strings and updated by
 * read-modify-write. One instance is shared through getInstance, which must run after
 * AppTemplateApplication.instance is set, because the constructor opens the file through it.
 */
package com.privovio.daniel.module

import android.content.Context
import android.content.SharedPreferences
import com.privovio.daniel.AppTemplateApplication
import com.privovio.daniel.R
import com.privovio.daniel.main.remoteconfig.AdRemoteConfigData
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.util.Date
import java.util.HashMap
import java.util.HashSet

/**
 * The constructor is private so callers go through getInstance; the Gson passed to the first call
 * serves every JSON read and write below.
 */
class SharedPreferenceManager private constructor(private val gson: Gson) {

    /**
     * Opened once with MODE_PRIVATE under the name held in R.string.template_sharedpreference;
     * every accessor reads and writes this same file.
     */
    private var sharedPreferencesInstance: SharedPreferences =
        AppTemplateApplication.instance.getSharedPreferences(
            AppTemplateApplication.instance.getString(R.string.template_sharedpreference),
            Context.MODE_PRIVATE
        )

    /**
     * Defaults to true when the key was never written, so a fresh install reads as first start
     * until setFirstStartApp(false) is called.
     */
    fun isFirstStartApp() = getSharedPreferencesValue(
        R.string.SharedPreference_IsFirstStartApp,
        true
    )

    fun setFirstStartApp(value: Boolean) {
        setSharedPreferencesValue(R.string.SharedPreference_IsFirstStartApp, value)
    }

    /**
     * Returns 0 when the time was never stored.
     */
    fun getWhiteListUpdateTime() =
        getSharedPreferencesValue(R.string.SharedPreference_WhiteListTime, 0L)

    fun setWhiteListUpdateTime(value: Long) {
        setSharedPreferencesValue(R.string.SharedPreference_WhiteListTime, value)
    }

    fun isInWhiteList() = getSharedPreferencesValue(
        R.string.SharedPreference_IsInWhiteList,
        false
    )

    fun setInWhiteList(value: Boolean) {
        setSharedPreferencesValue(R.string.SharedPreference_IsInWhiteList, value)
    }

    fun getServerUrl() = getSharedPreferencesValue(
        R.string.SharedPreference_ServerUrl,
        ""
    )

    fun setServerUrl(serverUrl: String) {
        setSharedPreferencesValue(R.string.SharedPreference_ServerUrl, serverUrl)
    }

    /**
     * Returns 0 when no member PK was stored.
     */
    fun getMemberPK() = getSharedPreferencesValue(
        R.string.SharedPreference_MemberPK, 0
    )

    fun setMemberPK(para: Int) {
        setSharedPreferencesValue(R.string.SharedPreference_MemberPK, para)
    }

    fun getMemberToken() = getSharedPreferencesValue(
        R.string.SharedPreference_AuthToken, ""
    )

    fun setMemberToken(para: String) {
        setSharedPreferencesValue(R.string.SharedPreference_AuthToken, para)
    }

    fun getMemberGuid() = getSharedPreferencesValue(
        R.string.SharedPreference_MemberGuid, ""
    )

    fun setMemberGuid(para: String) {
        setSharedPreferencesValue(R.string.SharedPreference_MemberGuid, para)
    }

    fun getUserAccount() = getSharedPreferencesValue(
        R.string.SharedPreference_UserAccount, ""
    )

    fun setUserAccount(para: String) {
        setSharedPreferencesValue(R.string.SharedPreference_UserAccount, para)
    }

    /**
     * The stored string goes through PasswordSeal.open on the way out, matching setUserPassword,
     * which stores PasswordSeal.seal(para) rather than the raw text; an unset key hands "" to
     * open.
     */
    fun getUserPassword() = PasswordSeal.open(getSharedPreferencesValue(
        R.string.SharedPreference_Password, ""
    ))

    fun setUserPassword(para: String) {
        setSharedPreferencesValue(R.string.SharedPreference_Password, PasswordSeal.seal(para))
    }

    fun setIsBindCellphone(para: Boolean) {
        setSharedPreferencesValue(R.string.SharedPreference_IsBindCellphone, para)
    }

    fun getIsBindCellphone() = getSharedPreferencesValue(
        R.string.SharedPreference_IsBindCellphone, false
    )

    fun setUserEmail(para: String) {
        setSharedPreferencesValue(R.string.SharedPreference_UserEmail, para)
    }

    fun getUserEmail() = getSharedPreferencesValue(
        R.string.SharedPreference_UserEmail, ""
    )

    fun getMemberName() = getSharedPreferencesValue(
        R.string.SharedPreference_MemberName, ""
    )

    fun setMemberName(para: String) {
        setSharedPreferencesValue(R.string.SharedPreference_MemberName, para)
    }

    /**
     * Takes the raw Int, which getAuthStatus later passes to AuthManager.AuthStatus.fromInt.
     */
    fun setAuthStatus(para: Int) {
        setSharedPreferencesValue(R.string.SharedPreference_BeforeAuthType, para)
    }

    /**
     * When the key is unset, FREE.value is what gets passed to fromInt.
     */
    fun getAuthStatus(): AuthManager.AuthStatus =
        AuthManager.AuthStatus.fromInt(
            getSharedPreferencesValue(
                R.string.SharedPreference_BeforeAuthType,
                AuthManager.AuthStatus.FREE.value
            )
        )

    /**
     * Kept as epoch milliseconds; an unset key yields Date(0), the epoch itself, never null.
     */
    fun getTryDate() =
        Date(
            getSharedPreferencesValue(
                R.string.SharedPreference_TryDate,
                0L
            )
        )

    fun setTryDate(value: Date) {
        setSharedPreferencesValue(R.string.SharedPreference_TryDate, value.time)
    }

    fun isNeedToChangeAuthStatus() =
        getSharedPreferencesValue(R.string.SharedPreference_IsNeedToChangeStatus, false)

    fun setNeedToChangeAuthStatus(value: Boolean) {
        setSharedPreferencesValue(R.string.SharedPreference_IsNeedToChangeStatus, value)
    }

    fun getIsKeepScreenAwake(): Boolean {
        return getSharedPreferencesValue(
            R.string.SharedPreference_IsKeepScreenAwake,
            false
        )
    }

    fun setIsKeepScreenAwake(param: Boolean) {
        setSharedPreferencesValue(R.string.SharedPreference_IsKeepScreenAwake, param)
    }

    fun getNotificationToken(): String {
        return getSharedPreferencesValue(R.string.SharedPreference_NotificationToken, "")
    }

    fun setNotificationToken(para: String) {
        setSharedPreferencesValue(R.string.SharedPreference_NotificationToken, para)
    }

    fun setChannelId(param: Long) {
        setSharedPreferencesValue(R.string.SharePreference_ChannelId, param)
    }

    fun getChannelId(): Long {
        return getSharedPreferencesValue(R.string.SharePreference_ChannelId, 0L)
    }

    fun setProfileUrl(param: String) {
        setSharedPreferencesValue(R.string.SharePreference_ProfileUrl, param)
    }

    fun getProfileUrl(): String {
        return getSharedPreferencesValue(R.string.SharePreference_ProfileUrl, "")
    }

    /**
     * Falls back to a fixed literal when unset; getGroupMonitorObject uses the same literal, so
     * both read equal until one of them is set.
     */
    fun getMonitorObject() = getSharedPreferencesValue(
        R.string.SharedPreference_MonitorObject,
        "台股上市櫃"
    )

    fun setMonitorObject(param: String) {
        setSharedPreferencesValue(R.string.SharedPreference_MonitorObject, param)
    }

    fun getGroupMonitorObject(): String {
        return getSharedPreferencesValue(
            R.string.SharedPreference_GroupMonitorObject,
            "台股上市櫃"
        )
    }

    fun setGroupMonitorObject(param: String) {
        setSharedPreferencesValue(R.string.SharedPreference_GroupMonitorObject, param)
    }

    fun setFilterCondition(value: String) {
        setSharedPreferencesValue(R.string.SharedPreference_UserFilterConditionList, value)
    }

    fun getFilterCondition(): String {
        return getSharedPreferencesValue(R.string.SharedPreference_UserFilterConditionList, "")
    }

    fun setGroupFilterCondition(value: String) {
        setSharedPreferencesValue(R.string.SharedPreference_UserGroupFilterConditionList, value)
    }

    fun getGroupFilterCondition(): String {
        return getSharedPreferencesValue(R.string.SharedPreference_UserGroupFilterConditionList, "")
    }

    /**
     * Stored as a JSON array string. An empty string (never written) yields a new empty set;
     * otherwise Gson builds a new HashSet<Int>. Changing the returned set persists nothing.
     */
    fun getReadArticleId(): HashSet<Int> {
        val readArticleString = getSharedPreferencesValue(R.string.SharedPreference_ReadArticleId, "")
        return if (readArticleString.isEmpty()) {
            HashSet()
        } else {
            gson.fromJson(readArticleString, object : TypeToken<HashSet<Int>>() {}.type)
        }
    }

    /**
     * Read-modify-write that loads the whole set and writes back only when noteId is new. Example:
     * stored [3,7]; setReadArticleId(7) writes nothing, while setReadArticleId(9) stores an array
     * holding 3, 7 and 9 in HashSet order.
     */
    fun setReadArticleId(noteId: Int) {
        val readArticleList = getReadArticleId()
        if (!readArticleList.contains(noteId)) {
            readArticleList.add(noteId)
            setSharedPreferencesValue(R.string.SharedPreference_ReadArticleId, gson.toJson(readArticleList))
        }
    }

    fun getWatchedVideoId(): HashSet<Int> {
        val watchedVideoString = getSharedPreferencesValue(R.string.SharedPreference_WatchedVideo, "")
        return if (watchedVideoString.isEmpty()) {
            HashSet()
        } else {
            gson.fromJson(watchedVideoString, object : TypeToken<HashSet<Int>>() {}.type)
        }
    }

    /**
     * Same pattern as setReadArticleId, against the watched-video key.
     */
    fun setWatchedVideoId(noteId: Int) {
        val watchedVideoList = getWatchedVideoId()
        if (!watchedVideoList.contains(noteId)) {
            watchedVideoList.add(noteId)
            setSharedPreferencesValue(R.string.SharedPreference_WatchedVideo, gson.toJson(watchedVideoList))
        }
    }

    /**
     * Two-level store: the outer JSON map is keyed by member GUID, and each value is itself a JSON
     * string of an Int-keyed map from config id to adRemoteConfigData.toString(). Example: GUID g1
     * and id 5 give an outer map {"g1": "{\"5\": ...}"}. Other GUIDs' entries are carried over
     * untouched, and an existing id is overwritten.
     */
    fun setReadAdRemoteConfigByGuid(adRemoteConfigData: AdRemoteConfigData) {
        val guid = getMemberGuid()
        val guidStringMap = getAdRemoteConfigHashMap()
        // The inner map belongs to the current GUID, which getAdRemoteConfigHashSet reads again
        // itself.
        val intStringMap: HashMap<Int, String> = getAdRemoteConfigHashSet(guidStringMap)
        intStringMap[adRemoteConfigData.id] = adRemoteConfigData.toString()
        val intStringSetValue = gson.toJson(intStringMap)
        guidStringMap[guid] = intStringSetValue
        setSharedPreferencesValue(R.string.SharedPreference_WatchedMarketingWindow, gson.toJson(guidStringMap))
    }

    /**
     * Returns only the current member's entries; after setMemberGuid changes the GUID, the earlier
     * member's map stays in storage but is no longer returned.
     */
    fun getReadAdRemoteConfigStringByGuid(): HashMap<Int, String> {
        val guidStringMap = getAdRemoteConfigHashMap()
        return getAdRemoteConfigHashSet(guidStringMap)
    }

    /**
     * An empty string means nothing was ever written, so an empty map is returned without parsing.
     */
    private fun getAdRemoteConfigHashMap(): HashMap<String, String> {
        val watchedGuid = getSharedPreferencesValue(R.string.SharedPreference_WatchedMarketingWindow, "")
        val guidStringMap: HashMap<String, String> = if (watchedGuid.isEmpty()) {
            HashMap()
        } else {
            gson.fromJson(watchedGuid, object : TypeToken<HashMap<String, String>>() {}.type)
        }
        return guidStringMap
    }

    /**
     * A GUID with no entry yields a new empty map. Gson turns the JSON object's string keys back
     * into Int keys.
     */
    private fun getAdRemoteConfigHashSet(hashMap: HashMap<String, String>): HashMap<Int, String> {
        val guid = getMemberGuid()
        return if (hashMap.containsKey(guid)) {
            val intStringValue = hashMap[guid]
            gson.fromJson(intStringValue ?: "", object : TypeToken<HashMap<Int, String>>() {}.type)
        } else {
            HashMap()
        }
    }

    /**
     * Stored exactly as given; no date parsing happens here.
     */
    fun setRemoteConfigDate(dateString: String) {
        setSharedPreferencesValue(R.string.SharedPreference_WatchedConfigDate, dateString)
    }

    fun getRemoteConfigDate(): String {
        return getSharedPreferencesValue(R.string.SharedPreference_WatchedConfigDate, "")
    }

    /**
     * remove shared preference data
     */
    private fun removeSharedPreferenceValue(tag: Int) {
        // apply() updates the in-memory copy at once and writes to disk in the background.
        sharedPreferencesInstance.edit().remove(AppTemplateApplication.instance.getString(tag)).apply()
    }

    /**
     * set shared preference data
     */
    private fun <Type> setSharedPreferencesValue(tag: Int, para: Type) {
        // The branch follows the runtime type of para; any other type matches no branch, so
        // nothing is written. Each branch opens its own editor and applies a single key.
        when (para) {
            is Int -> sharedPreferencesInstance.edit()
                .putInt(AppTemplateApplication.instance.getString(tag), para).apply()
            is String -> sharedPreferencesInstance.edit()
                .putString(AppTemplateApplication.instance.getString(tag), para).apply()
            is Long -> sharedPreferencesInstance.edit()
                .putLong(AppTemplateApplication.instance.getString(tag), para).apply()
            is Boolean -> sharedPreferencesInstance.edit()
                .putBoolean(AppTemplateApplication.instance.getString(tag), para).apply()
            is Float -> sharedPreferencesInstance.edit()
                .putFloat(AppTemplateApplication.instance.getString(tag), para).apply()
        }
    }

    /**
     * set shared preference data
     */
    private fun setSharedPreferencesValue(tag: String, para: String) {
        // Uses the raw key string with no resource lookup.
        sharedPreferencesInstance.edit().putString(tag, para).apply()
    }

    /**
     * get shared preference data
     */
    private fun getSharedPreferencesValue(tag: Int, defaultValue: Int): Int {
        // The key is resolved from the resource id on every call. Reading a key that was stored
        // with a different type makes SharedPreferences throw ClassCastException.
        return sharedPreferencesInstance.getInt(
            AppTemplateApplication.instance.getString(tag), defaultValue
        )
    }

    /**
     * get shared preference data
     */
    private fun getSharedPreferencesValue(tag: Int, defaultValue: Long): Long {
        return sharedPreferencesInstance.getLong(
            AppTemplateApplication.instance.getString(tag), defaultValue
        )
    }

    /**
     * get shared preference data
     */
    private fun getSharedPreferencesValue(tag: Int, defaultValue: Float): Float {
        return sharedPreferencesInstance.getFloat(
            AppTemplateApplication.instance.getString(tag), defaultValue
        )
    }

    /**
     * get shared preference data
     */
    private fun getSharedPreferencesValue(tag: Int, defaultValue: Boolean): Boolean {
        return sharedPreferencesInstance.getBoolean(
            AppTemplateApplication.instance.getString(tag), defaultValue
        )
    }

    /**
     * get shared preference data
     */
    private fun getSharedPreferencesValue(tag: Int, defaultValue: String): String {
        // getString is nullable in the platform API; the elvis keeps this return non-null.
        return sharedPreferencesInstance.getString(
            AppTemplateApplication.instance.getString(tag), defaultValue
        ) ?: defaultValue
    }

    private fun getSharedPreferencesValue(tag: String, defaultValue: String): String {
        // Raw-key variant: no resource lookup, same non-null fallback.
        return sharedPreferencesInstance.getString(tag, defaultValue) ?: defaultValue
    }

    companion object {
        /**
         * Holds the shared instance, created on the first getInstance call.
         */
        private var mInstance: SharedPreferenceManager? = null

        /**
         * singleton of shared preference manager
         */
        fun getInstance(gson: Gson): SharedPreferenceManager {
            // The gson argument is used only when the instance is first built; later calls return
            // the existing instance and ignore it.
            mInstance = if (mInstance == null) SharedPreferenceManager(gson) else mInstance
            return mInstance!!
        }
    }
}
