/*
 * Wraps one private SharedPreferences file in typed properties and getter/setter pairs for
 * account, membership, settings and reading-history values. Each accessor turns an R.string
 * resource id into the key text. It then goes through the private overloaded get/set helpers at
 * the bottom, so the overload an accessor calls fixes the type a value is stored as. Collections
 * are flattened into strings before storage: article and video ids become Gson JSON sets,
 * ad-window records become JSON nested inside a JSON map keyed by memberGuid, and recommended
 * article ids go through BitTools. Callers reach the class through getInstance, which builds the
 * single shared instance on its first call.
 */
package com.privovio.module

import android.content.Context
import android.content.SharedPreferences
import com.privovio.apptemplate.AppTemplateApplication
import com.privovio.apptemplate.main.remoteconfig.AdRemoteConfigData
import com.privovio.daniel.R
import com.privovio.daniel.module.PasswordSeal
import com.privovio.kotlinbackendlib.BitTools
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.io.Serializable
import java.util.Date
import java.util.HashMap
import java.util.HashSet

/**
 * The constructor is private, so instances come only from getInstance; gson is used only for the
 * JSON-backed history and ad-window entries.
 */
class SharedPreferenceManager private constructor(private val gson: Gson) {

    /**
     * Opened once, at construction, in MODE_PRIVATE under the file name held in a string resource;
     * this reads AppTemplateApplication.instance, so the first getInstance call needs that
     * instance to be set.
     */
    private var sharedPreferencesInstance: SharedPreferences =
        AppTemplateApplication.instance.getSharedPreferences(
            AppTemplateApplication.instance.getString(R.string.template_sharedpreference),
            Context.MODE_PRIVATE
        )

    companion object {
        private var mInstance: SharedPreferenceManager? = null
        // Only the first call uses its gson argument to build the instance; later calls return
        // that same instance and ignore the Gson passed in.
        fun getInstance(gson: Gson): SharedPreferenceManager {
            if (mInstance == null) {
                mInstance = SharedPreferenceManager(gson)
            }
            return mInstance!!
        }
    }

    /**
     * Defaults to true until something writes false, so a fresh install reads as a first start.
     */
    var isFirstStartApp: Boolean
        get() = getSharedPreferencesValue(R.string.SharedPreference_IsFirstStartApp, true)
        set(value) = setSharedPreferencesValue(R.string.SharedPreference_IsFirstStartApp, value)

    /**
     * 更新白名單時間
     */
    var whiteListUpdateTime: Long
        get() = getSharedPreferencesValue(R.string.SharedPreference_WhiteListTime, 0L)
        set(value) = setSharedPreferencesValue(R.string.SharedPreference_WhiteListTime, value)

    /**
     * 是否在白名單中
     */
    var isInWhiteList: Boolean
        get() = getSharedPreferencesValue(R.string.SharedPreference_IsInWhiteList, false)
        set(value) = setSharedPreferencesValue(R.string.SharedPreference_IsInWhiteList, value)

    /**
     * 伺服器網址
     */
    var serverUrl: String
        get() = getSharedPreferencesValue(R.string.SharedPreference_ServerUrl, "")
        set(serverUrl) = setSharedPreferencesValue(R.string.SharedPreference_ServerUrl, serverUrl)

    /**
     * 會員 PK
     */
    var memberPK: Int
        get() = getSharedPreferencesValue(R.string.SharedPreference_MemberPK, 0)
        set(para) = setSharedPreferencesValue(R.string.SharedPreference_MemberPK, para)

    /**
     * 會員 token
     */
    var memberToken: String
        get() = getSharedPreferencesValue(R.string.SharedPreference_AuthToken, "")
        set(para) = setSharedPreferencesValue(R.string.SharedPreference_AuthToken, para)

    /**
     * 會員 Guid
     */
    var memberGuid: String
        get() = getSharedPreferencesValue(R.string.SharedPreference_MemberGuid, "")
        set(para) = setSharedPreferencesValue(R.string.SharedPreference_MemberGuid, para)

    /**
     * 使用者帳號
     */
    var userAccount: String
        get() = getSharedPreferencesValue(R.string.SharedPreference_UserAccount, "")
        set(para) = setSharedPreferencesValue(R.string.SharedPreference_UserAccount, para)

    /**
     * 使用者密碼, stored sealed by PasswordSeal
     */
    var userPassword: String
        get() = PasswordSeal.open(getSharedPreferencesValue(R.string.SharedPreference_Password, ""))
        set(para) = setSharedPreferencesValue(R.string.SharedPreference_Password, PasswordSeal.seal(para))

    /**
     * 是否綁定手機
     */
    fun setIsBindCellphone(para: Boolean) =
        setSharedPreferencesValue(R.string.SharedPreference_IsBindCellphone, para)

    fun getIsBindCellphone(): Boolean =
        getSharedPreferencesValue(R.string.SharedPreference_IsBindCellphone, false)

    /**
     * user E-Mail
     */
    var userEmail: String
        get() = getSharedPreferencesValue(R.string.SharedPreference_UserEmail, "")
        set(para) = setSharedPreferencesValue(R.string.SharedPreference_UserEmail, para)


    /**
     * user name
     */
    var memberName: String
        get() = getSharedPreferencesValue(R.string.SharedPreference_MemberName, "")
        set(para) = setSharedPreferencesValue(R.string.SharedPreference_MemberName, para)

    /**
     * 會員狀態： 體驗會員、付費會員以及免費會員狀態
     */
    fun setAuthStatus(para: Int) =
        setSharedPreferencesValue(R.string.SharedPreference_BeforeAuthType, para)

    /**
     * Stored as the Int value of an AuthStatus through setAuthStatus and mapped back with fromInt;
     * with nothing stored, FREE's value is read. Both sides must keep using the
     * SharedPreference_BeforeAuthType key.
     */
    val authStatus: AuthManager.AuthStatus
        get() = AuthManager.AuthStatus.fromInt(
            getSharedPreferencesValue(
                R.string.SharedPreference_BeforeAuthType,
                AuthManager.AuthStatus.FREE.value
            )
        )

    /**
     * 體驗開始日期
     */
    var tryDate: Date
        get() {
            // Read as a Long to match the Long that the setter writes from value.time; reading
            // this key as another type would make SharedPreferences throw.
            val timeMill =
                getSharedPreferencesValue(R.string.SharedPreference_TryDate,  0L)
            // With nothing stored this gives Date(0), the epoch start, rather than null.
            return Date(timeMill)
        }
        set(value) = setSharedPreferencesValue(R.string.SharedPreference_TryDate, value.time)

    /**
     * 認證狀態是否更改
     */
    var isNeedToChangeAuthStatus: Boolean
        get() = getSharedPreferencesValue(R.string.SharedPreference_IsNeedToChangeStatus, false)
        set(value) = setSharedPreferencesValue(R.string.SharedPreference_IsNeedToChangeStatus, value)

    /**
     * 螢幕常亮
     */
    fun getIsKeepScreenAwake(): Boolean =
        getSharedPreferencesValue(R.string.SharedPreference_IsKeepScreenAwake, false)

    fun setIsKeepScreenAwake(param: Boolean) =
        setSharedPreferencesValue(R.string.SharedPreference_IsKeepScreenAwake, param)

    /**
     * 記錄推播token
     */
    var notificationToken: String
        get() = getSharedPreferencesValue(R.string.SharedPreference_NotificationToken, "")
        set(para) = setSharedPreferencesValue(R.string.SharedPreference_NotificationToken, para)

    /**
     * 儲存channelId
     */
    var channelId: Long
        get() {
            // The 0L literal selects the Long overload; a plain 0 would call the Int getter
            // against the Long the setter writes.
            return getSharedPreferencesValue(R.string.SharePreference_ChannelId, 0L)
        }
        set(param) {
            // param is a Long, so the generic setter's Long branch stores it with putLong.
            setSharedPreferencesValue(R.string.SharePreference_ChannelId, param)
        }

    /**
     * 儲存profileUrl
     */
    var profileUrl: String
        get() {
            // This key and channelId's use the SharePreference_ resource prefix, not
            // SharedPreference_.
            return getSharedPreferencesValue(R.string.SharePreference_ProfileUrl, "")
        }
        set(param) {
            setSharedPreferencesValue(R.string.SharePreference_ProfileUrl, param)
        }

    /**
     * 儲存目前監控的是哪一項
     */
    var monitorObject: String
        get() = getSharedPreferencesValue(R.string.SharedPreference_MonitorObject, "台股上市櫃")
        set(param) = setSharedPreferencesValue(R.string.SharedPreference_MonitorObject, param)

    /**
     * Has the same non-empty default text as monitorObject but its own key, so the two values can
     * differ.
     */
    var groupMonitorObject: String
        get() = getSharedPreferencesValue(R.string.SharedPreference_GroupMonitorObject, "台股上市櫃")
        set(param) = setSharedPreferencesValue(R.string.SharedPreference_GroupMonitorObject, param)

    /**
     * 儲存目前使用者的選股名單內容
     */
    var filterCondition: String
        get() = getSharedPreferencesValue(R.string.SharedPreference_UserFilterConditionList, "")
        set(value) =
            setSharedPreferencesValue(R.string.SharedPreference_UserFilterConditionList, value)

    /**
     * Kept apart from filterCondition; both store caller-supplied text unchanged and default to an
     * empty string.
     */
    var groupFilterCondition: String
        get() = getSharedPreferencesValue(
            R.string.SharedPreference_UserGroupFilterConditionList,
            ""
        )
        set(value) =
            setSharedPreferencesValue(
                R.string.SharedPreference_UserGroupFilterConditionList,
                value
            )

    /**
     * Stored as the string BitTools.serialize produces for the list, unlike the read-history sets,
     * which use Gson JSON.
     */
    var recommendArticleId: ArrayList<Long>
        get() {
            val adviceStringValue =
                getSharedPreferencesValue(R.string.SharedPreference_AdviceList, "")
            // A null deserialize result falls back to a new empty list; edits to the returned list
            // are not saved until it is assigned back through the setter.
            return BitTools.deserialize(adviceStringValue) as ArrayList<Long>? ?: arrayListOf()
        }
        set(adviceList) =
            setSharedPreferencesValue(
                R.string.SharedPreference_AdviceList,
                BitTools.serialize(adviceList as Serializable)
            )

    //猜你喜歡讀過哪些文章
    fun getReadArticleId(): HashSet<Int> {
        // With nothing stored this returns an empty set; otherwise the JSON array written by
        // setReadArticleId is parsed back into a HashSet<Int>.
        val idStringValue =
            getSharedPreferencesValue(R.string.SharedPreference_ReadArticleId, "")
        //是否為空
        return if (idStringValue.isEmpty()) {
            //若為空則回傳一個空的集合
            hashSetOf()
        } else {
            //非空則做json解析後回傳集合
            return gson.fromJson(
                idStringValue,
                object : TypeToken<HashSet<Int>>() {}.type
            )
        }
    }

    /**
     * 此函式會把文章id字串json序列化存到sharePreference
     */
    fun setReadArticleId(noteId: Int) {
        // Read-modify-write: the whole set is loaded, extended and saved again as JSON. For
        // example, stored [3,7] plus noteId 9 writes the three ids 3, 7 and 9, in no guaranteed
        // order.
        val readArticleId = getReadArticleId()

        if (!readArticleId.contains(noteId)) {
            readArticleId.add(noteId)
        } else {
            // A duplicate id returns here without rewriting the stored JSON.
            return
        }
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so an immediate getReadArticleId already sees the new id.
        setSharedPreferencesValue(R.string.SharedPreference_ReadArticleId, gson.toJson(readArticleId))
    }

    /**
     * Uses the same JSON set scheme as getReadArticleId, but under the WatchedVideo key.
     */
    fun getWatchedVideoId(): HashSet<Int> {
        val idStringValue =
            getSharedPreferencesValue(R.string.SharedPreference_WatchedVideo, "")
        //是否為空
        return if (idStringValue.isEmpty()) {
            //若為空則回傳一個空的集合
            hashSetOf()
        } else {
            //非空則做json解析後回傳集合
            return gson.fromJson(
                idStringValue,
                object : TypeToken<HashSet<Int>>() {}.type
            )
        }
    }

    /**
     * 此函式會把播放影片的id字串json序列化存到sharePreference
     */
    fun setWatchedVideoId(noteId: Int) {
        // The local named readArticleId holds watched video ids here; a repeated noteId returns
        // before any write.
        val readArticleId = getWatchedVideoId()

        if (!readArticleId.contains(noteId)) {
            readArticleId.add(noteId)
        } else {
            return
        }
        setSharedPreferencesValue(R.string.SharedPreference_WatchedVideo, gson.toJson(readArticleId))
    }

    /**
     * Records one ad window for the current memberGuid. The stored value is a JSON map from guid
     * to a second JSON string, which maps ad id to adRemoteConfigData.toString(). Example: guid g1
     * and id 5 on empty storage write {"g1":"{\"5\":\"<toString text>\"}"}.
     */
    fun setReadAdRemoteConfigByGuid(adRemoteConfigData: AdRemoteConfigData) {
        val memberData = memberGuid
        val adRemoteConfigHashMap = getAdRemoteConfigHashMap()
        val adRemoteConfigHashSet = getAdRemoteConfigHashSet(adRemoteConfigHashMap)
        // An id that is already present is overwritten, so each id keeps only its latest toString
        // text.
        adRemoteConfigHashSet[adRemoteConfigData.id] = adRemoteConfigData.toString()

        //儲存資料
        adRemoteConfigHashMap[memberData] = gson.toJson(adRemoteConfigHashSet)

        //存成應用程式偏好
        val hashMapJson = gson.toJson(adRemoteConfigHashMap)
        // The whole outer map is written back, so entries already stored for other guids are kept.
        setSharedPreferencesValue(R.string.SharedPreference_WatchedMarketingWindow, hashMapJson)
    }

    /**
     * 回傳目前 guid 看過的廣告視窗
     */
    fun getReadAdRemoteConfigStringByGuid(): HashMap<Int, String> {
        // Reads with whatever memberGuid holds now, so records saved under an earlier guid are not
        // returned after it changes.
        val adRemoteConfigHashMap = getAdRemoteConfigHashMap()
        return getAdRemoteConfigHashSet(adRemoteConfigHashMap)
    }

    /**
     * 回傳所有資料(未被json解析)
     */
    private fun getAdRemoteConfigHashMap(): HashMap<String, String> {
        // Returns the outer guid-to-JSON map, or a new empty map when the key was never written.
        val idStringValue =
            getSharedPreferencesValue(R.string.SharedPreference_WatchedMarketingWindow, "")
        //是否為空
        return if (idStringValue.isEmpty()) {
            //若為空則回傳一個空的集合
            hashMapOf()
        } else {
            //非空則做json解析後回傳集合
            return gson.fromJson(
                idStringValue,
                object : TypeToken<HashMap<String, String>>() {}.type
            )
        }
    }

    /**
     * 查詢自己guid的內容(已被json解析)
     */
    private fun getAdRemoteConfigHashSet(hashMap: HashMap<String, String>): HashMap<Int, String> {
        // Looks up only the current guid; a guid with no entry gets a new empty map, which
        // setReadAdRemoteConfigByGuid then fills and stores.
        val memberData = memberGuid
        return if (hashMap.containsKey(memberData)) {
            // Gson turns the JSON object's string keys back into Int keys for the HashMap<Int,
            // String> type.
            gson.fromJson(
                hashMap[memberData] ?: "",
                object : TypeToken<HashMap<Int, String>>() {}.type
            )
        } else {
            //若不存在，則創建一個新的集合
            hashMapOf()
        }
    }

    /**
     * 紀錄日期
     */
    var remoteConfigDate: String
        get() = getSharedPreferencesValue(R.string.SharedPreference_WatchedConfigDate, "")
        set(dateString) =
            setSharedPreferencesValue(R.string.SharedPreference_WatchedConfigDate, dateString)

    /*******************共通區塊************************************/
    /**
     * 刪除SharedPreference所對應的值
     */
    private fun removeSharedPreferenceValue(tag: Int) {
        // Removes the entry whose key is the given resource's text, applied asynchronously like
        // the setters.
        sharedPreferencesInstance.edit().remove(AppTemplateApplication.instance.getString(tag))
            .apply()
    }

    /**
     * 設定SharedPreference所對應的值
     */
    private fun <Type> setSharedPreferencesValue(tag: Int, para: Type) {
        // Dispatches on the runtime type of para to the matching put call, so the value's Kotlin
        // type decides how it is stored and which getter overload must read it back. Any other
        // type reaches the empty branch and nothing is written. Each branch opens its own editor
        // and applies it.
        when (para) {
            is Int -> sharedPreferencesInstance.edit().putInt(
                AppTemplateApplication.instance.getString(tag),
                para
            ).apply()
            is String -> sharedPreferencesInstance.edit().putString(
                AppTemplateApplication.instance.getString(tag),
                para
            ).apply()
            is Long -> sharedPreferencesInstance.edit().putLong(
                AppTemplateApplication.instance.getString(tag),
                para
            ).apply()
            is Boolean -> sharedPreferencesInstance.edit().putBoolean(
                AppTemplateApplication.instance.getString(tag),
                para
            ).apply()
            is Float -> sharedPreferencesInstance.edit().putFloat(
                AppTemplateApplication.instance.getString(tag),
                para
            ).apply()
            else -> {

            }
        }
    }

    /**
     * set String型別的SharedPreferenceValue
     */
    private fun setSharedPreferencesValue(tag: String, para: String) {
        // Takes the key text directly, with no resource lookup.
        sharedPreferencesInstance.edit().putString(
            tag,
            para
        ).apply()
    }

    /**
     * 取得相對應的key值的儲存值
     */
    private fun getSharedPreferencesValue(tag: Int, defaultValue: Int): Int {
        // Keys are resolved from resources on every call, so changing a resource's text moves the
        // value to a new key and data stored under the old text is no longer found.
        return sharedPreferencesInstance.getInt(
            AppTemplateApplication.instance.getString(tag),
            defaultValue
        )
    }

    /**
     * get Long型別的SharedPreferenceValue
     */
    private fun getSharedPreferencesValue(tag: Int, defaultValue: Long): Long {
        // SharedPreferences throws ClassCastException when a key holds a different type, so each
        // Long getter must be paired with a setter that writes a Long.
        return sharedPreferencesInstance.getLong(
            AppTemplateApplication.instance.getString(tag),
            defaultValue
        )
    }

    /**
     * get Float型別的SharedPreferenceValue
     */
    private fun getSharedPreferencesValue(tag: Int, defaultValue: Float): Float {
        return sharedPreferencesInstance.getFloat(
            AppTemplateApplication.instance.getString(tag),
            defaultValue
        )
    }

    /**
     * get Boolean型別的SharedPreferenceValue
     */
    private fun getSharedPreferencesValue(tag: Int, defaultValue: Boolean): Boolean {
        return sharedPreferencesInstance.getBoolean(
            AppTemplateApplication.instance.getString(tag),
            defaultValue
        )
    }

    /**
     * 取得相對應的key值的儲存值
     */
    private fun getSharedPreferencesValue(tag: Int, defaultValue: String): String {
        // The elvis operator covers the platform type returned by getString, so callers always
        // receive a non-null String.
        return sharedPreferencesInstance.getString(
            AppTemplateApplication.instance.getString(tag),
            defaultValue
        ) ?: defaultValue
    }

    /**
     * 取得相對應的key值的儲存值
     */
    private fun getSharedPreferencesValue(tag: String, defaultValue: String): String {
        // Works like the resource-based String getter, but with a literal key.
        return sharedPreferencesInstance.getString(
            tag,
            defaultValue
        ) ?: defaultValue
    }



}
