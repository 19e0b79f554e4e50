/*
 * Runs a timed free trial for free-tier users through one shared instance.
 * getTrialRemainingSecondsAndStart fetches the remaining time from the server, and start and
 * beginFreeTry switch the auth status to MOBILE and post a delayed task on the main looper. end
 * turns that task off and asks the server to pause the count. A CanDealTrial token tells a pending
 * task whether it still counts and records whether the trial has finished.
 */
package com.privovio.module

import android.os.Handler
import android.os.Looper
import androidx.fragment.app.Fragment
import com.privovio.apptemplate.AppTemplateApplication
import com.privovio.apptemplate.main.bearbullpage.BullBearViewPagerFragment
import com.privovio.kotlinbackendlib.OkHttpService.MobileService.PauseTrialTimeService
import com.privovio.kotlinbackendlib.OkHttpService.MobileService.StartTrialTimingService
import com.privovio.kotlinbackendlib.OkHttpService.Variable.SimpleImplOnServiceResult
import com.privovio.kotlinbackendlib.Response.PauseTrialTimeResponse
import com.privovio.kotlinbackendlib.Response.TrailRemainingResponse
import org.koin.core.KoinComponent
import org.koin.core.get
import java.util.Date

class FreeTriHelper private constructor() : KoinComponent {
    companion object {
        val instance: FreeTriHelper by lazy { FreeTriHelper() }
    }

    private var nowFragment: Fragment? = null
    private var postControl = CanDealTrial(true, false)
    private val mainHandler = Handler(Looper.getMainLooper())

    var trialRemainingMillionSeconds = 0L

    fun setNowFragment(fragment: Fragment) {
        nowFragment = fragment
    }

    fun start() {
        // A zero or negative remainder marks the trial finished, so beginFreeTry returns at once.
        postControl.isDealFinish = trialRemainingMillionSeconds <= 0
        beginFreeTry()
    }

    fun getTrialRemainingSecondsAndStart() {
        if (!AuthManager.authFromCache.isFree()) return

        StartTrialTimingService()
                .apply {
                    setResultEvent(object : SimpleImplOnServiceResult<TrailRemainingResponse>(AppTemplateApplication.instance.applicationContext) {
                        override fun onCheckResponse(result: TrailRemainingResponse) {
                            // The server reports seconds; multiplying by 1000 gives the
                            // millisecond delay that postDelayed uses.
                            trialRemainingMillionSeconds = result.trialRemainingSeconds * 1000
                            start()
                        }
                    })
                }.startGetServiceAsync(Unit)
    }

    fun end() {
        // A finished trial has nothing to stop. Otherwise the current token is switched off, so
        // the task still in the queue returns without acting.
        if (postControl.isDealFinish) return
        postControl.canActive = false
        stopTrialTimeCount()
    }

    private fun beginFreeTry() {
        if (postControl.isDealFinish) return
        get<SharedPreferenceManager>().setTryDate(Date())
        AuthManager.updateAuth(AuthManager.AuthStatus.MOBILE, "-")
        scheduleTryAction()
    }

    private fun scheduleTryAction() {
        // Each call switches off the previous token and installs a fresh one that the new task
        // captures. Only the most recently posted task can end the trial; earlier tasks find their
        // own token inactive and return.
        postControl.canActive = false
        val tempControl = CanDealTrial(true, false)
        postControl = tempControl
        mainHandler.postDelayed(object : Runnable {
            override fun run() {
                if (!tempControl.canActive) return

                // The preference flag is saved every time, but the fragment is checked only while
                // the app is in the foreground.
                postControl.isDealFinish = true
                get<SharedPreferenceManager>().setNeedToChangeAuthStatus(true)
                if (AppTemplateApplication.instance.isForeground()) {
                    (nowFragment as? BullBearViewPagerFragment)?.checkIsNeedToChangeAuthStatus()
                }
            }
        }, trialRemainingMillionSeconds)

    }

    private fun stopTrialTimeCount() {
        PauseTrialTimeService()
                .apply {
                    setResultEvent(object : SimpleImplOnServiceResult<PauseTrialTimeResponse>(AppTemplateApplication.instance.applicationContext) {
                        override fun onCheckResponse(result: PauseTrialTimeResponse) {
                            //do nothing
                        }
                    })
                }.startGetServiceAsync(Unit)
    }

    class CanDealTrial(var canActive: Boolean, var isDealFinish: Boolean)
}
