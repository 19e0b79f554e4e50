/*
 * Lets the user add or remove one stock across their custom groups through a checkbox dialog, and
 * also offers two network-error dialogs. addCustomGroupDialog starts a background fetch of all
 * groups. When it finishes, showDialog lists each group, pre-checked if the stock id is already in
 * that group's cached list. On confirm, each group whose box changed goes to checkCustomGroupSize,
 * which refetches that group from the server before updateCustomGroupStockList saves a copied list
 * with the stock added or removed. A failed save shows an error dialog, and a successful save
 * shows nothing.
 */
package com.privovio.module

import android.content.Context
import android.os.AsyncTask
import androidx.appcompat.app.AlertDialog
import com.privovio.android_analytics.AnalyticAdapter
import com.privovio.daniel.R
import com.privovio.kotlinbackendlib.AsyncTaskImplement.AsyncTaskFinishEvent
import com.privovio.kotlinbackendlib.OkHttpService.MobileService.GetAllCustomGroupService
import com.privovio.kotlinbackendlib.OkHttpService.Variable.OnServiceResult
import com.privovio.kotlinbackendlib.OkHttpService.Variable.SimpleImplOnServiceResult
import com.privovio.kotlinbackendlib.Response.BaseResponse
import com.privovio.kotlinbackendlib.Response.GetCustomGroupStockListResponse
import com.privovio.kotlinbackendlib.Variable.CustomGroup
import com.privovio.kotlinbackendlib.Variable.Error
import com.privovio.model.flurryevent.SelectPageEventEnum

class GeneralDialog {
    companion object {
        /**
         * Returns at once; the dialog appears only when the background fetch calls back.
         */
        fun addCustomGroupDialog(context: Context, stockName: String, stockId: String) {
            getCustomGroupInfo(context, stockName, stockId)
        }

        private fun showDialog(context: Context, stockName: String, stockId: String, customGroupInfo: GetAllCustomGroupService.CustomGroupInfo) {
            val displayStrArray = java.util.ArrayList<String>()
            val checkedArray = java.util.ArrayList<Boolean>()
            // Requires customGroup and customGroupList to be non-null, and every group's
            // customGroupNo to be a key in customGroupList.
            val size = customGroupInfo.customGroup!!.size
            // Index i means the same group in customGroup, displayStrArray and checkedArray, and
            // the confirm handler relies on that order. Example: groups [A, B] with the stock only
            // in B's list give checkedArray [false, true].
            for (i in 0 until size) {
                val group = customGroupInfo.customGroup!![i]
                displayStrArray.add(group.customGroupName)
                checkedArray.add(false)
                for (groupStock in customGroupInfo.customGroupList!![group.customGroupNo]!!) {
                    if (stockId == groupStock) {
                        checkedArray[i] = true
                        break
                    }
                }
            }

            // Selections changed in the dialog; compared with the initial state on confirm
            val newList = java.util.ArrayList<Boolean>()
            // A separate copy lets checkedArray keep the state the dialog opened with.
            for (item in checkedArray) {
                newList.add(item)
            }

            // toBooleanArray builds a new array, so the dialog's own toggling never touches
            // checkedArray; only the listener's writes to newList record changes.
            AlertDialog.Builder(context)
                    .setTitle("將 $stockName($stockId) 加入自選股")
                    .setMultiChoiceItems(displayStrArray.toTypedArray(), checkedArray.toBooleanArray()
                    ) { _, which, isChecked -> newList[which] = isChecked }
                    .setPositiveButton("確定") {_,_ ->
                        for (i in 0 until checkedArray.size) {
                            // Only changed rows send requests, so checking and then unchecking the
                            // same box sends nothing. Example: initial [false, true] and final
                            // [true, true] handle group 0 alone, with isCheck true.
                            if (checkedArray[i] != newList[i]) {
                                val customGroup = customGroupInfo.customGroup!![i]
                                val stockIdList = customGroupInfo.customGroupList!![customGroup.customGroupNo]!!

                                // Each changed group starts its own independent request, and
                                // nothing orders their completions.
                                checkCustomGroupSize(context, customGroup, stockIdList, stockId, newList[i])
                            }
                        }
                    }
                    .setNegativeButton("取消", null)
                    .create().show()
        }

        private fun checkCustomGroupSize(context: Context, customGroup: CustomGroup, stockList:ArrayList<String>, stockId:String, isCheck: Boolean) {
            CustomGroupMethod.getCustomGroupStockList(customGroup.customGroupNo, object : SimpleImplOnServiceResult<GetCustomGroupStockListResponse>(context) {
                override fun onCheckResponse(result: GetCustomGroupStockListResponse) {
                    // The size comes from a fresh server fetch, not the cached list. Adding to a
                    // group that already holds 50 gets the limit dialog and no save; removing is
                    // always saved, so an over-limit group can be brought down.
                    if (!isCheck || result.stockList.size < 50) {
                        // The event is logged for removals as well, because they take this same
                        // branch.
                        AnalyticAdapter.logEvent(SelectPageEventEnum.DADD_CUSTOM_GROUP_SUCCESS.event)

                        updateCustomGroupStockList(context, customGroup, stockList, stockId, isCheck)
                    } else {
                        showCustomGroupCountMaxErrorDialog(context, customGroup.customGroupName)
                    }
                }
            })
        }

        /**
         * Shown instead of saving; the cached list and the server list stay unchanged.
         */
        private fun showCustomGroupCountMaxErrorDialog(context: Context, groupName:String) {
            AlertDialog.Builder(context)
                    .setTitle("自選股清單 $groupName 數量已達上限")
                    .setMessage("超過50檔股票的自選股清單無法使用，請將自選股數量降低")
                    .setPositiveButton("確定") { dialog, _ -> dialog.dismiss() }
                    .show()
        }

        private fun showSaveErrorDialog(context: Context, groupName: String) {
            AlertDialog.Builder(context)
                    .setTitle("自選股清單 $groupName 儲存失敗")
                    .setMessage("請稍後再試")
                    .setPositiveButton("確定") { dialog, _ -> dialog.dismiss() }
                    .show()
        }

        private fun updateCustomGroupStockList(context: Context, customGroup: CustomGroup, stockList:ArrayList<String>, stockId:String, isCheck: Boolean) {
            // Works on a copy so the list held in CustomGroupInfo is left as it was. Example:
            // ["2330"] plus "2317" gives ["2330", "2317"]. remove drops only the first match and
            // leaves the list unchanged if the id is absent.
            val newStockList = ArrayList<String>(stockList)
            if(isCheck) {
                newStockList.add(stockId)
            } else {
                newStockList.remove(stockId)
            }

            // Sends the whole new list together with the group's name.
            CustomGroupMethod.saveCustomGroupStockList(customGroup.customGroupNo, customGroup.customGroupName, newStockList, object : OnServiceResult<BaseResponse> {
                // Exceptions and server errors both lead to the same save-failure dialog.
                override fun onException(exception: Exception) {
                    showSaveErrorDialog(context, customGroup.customGroupName)
                }

                override fun onResponse(result: BaseResponse) {

                }

                override fun onServerError(error: Error) {
                    showSaveErrorDialog(context, customGroup.customGroupName)
                }
            })
        }

        private fun getCustomGroupInfo(context: Context, stockName: String, stockId: String) {
            // If the task reports onNoAuth, no dialog is shown and the call ends silently.
            val getAllCustomGroup = GetAllCustomGroupService(object: AsyncTaskFinishEvent<GetAllCustomGroupService.CustomGroupInfo> {
                override fun onFinish(result: GetAllCustomGroupService.CustomGroupInfo) {
                    showDialog(context, stockName, stockId, result)
                }

                override fun onNoAuth() {

                }

            })

            // The thread-pool executor runs this fetch in parallel with other AsyncTasks instead
            // of queuing it on the default serial executor.
            getAllCustomGroup.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)
        }

        /**
         * setCancelable(false) means only the retry button can close this dialog, and every press
         * runs retryMethod.
         */
        fun showRetryDialog(context: Context, retryMethod: () -> Unit) {
            AlertDialog.Builder(context)
                    .setTitle(context.resources.getString(R.string.dialog_connect_network_error_title))
                    .setMessage("請將網路開啟或至網路狀況良好地方重試(firbse)")
                    .setPositiveButton("重試"
                    ) { _, _ -> retryMethod() }.setCancelable(false).create().show()
        }

        /**
         * Unlike the retry dialog, this one can be dismissed, and its button only closes it.
         */
        fun showConectionErrorDialog(context: Context) {
            AlertDialog.Builder(context)
                    .setTitle(context.resources.getString(R.string.dialog_connect_network_error_title))
                    .setMessage("請將網路開啟或至網路狀況良好地方重試")
                    .setPositiveButton("確定") { _, _ -> }
                    .create().show()
        }
    }
}
