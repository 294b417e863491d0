/*
 * Loads three pieces of card data for one queue at the same time: question info, pre-case info and
 * a drug list. Each callback-based HomeApi request is wrapped in a suspending fetch that waits for
 * its callback. On a usable response, the callback saves the data as JSON in the IM message's
 * local extension under its own key and resumes with it. Otherwise it resumes with null.
 * loadCardAll waits for all three results and hands them to the caller together, so one failed
 * part never fails the others.
 */
package com.alleno.question.card

import android.view.View
import com.blankj.utilcode.util.LogUtils
import com.alleno.njch_public.api.HomeApi
import com.alleno.txutils.ktx.viewCoroutineScope
import com.alleno.txutils.network.callback.ApiCallback
import com.alleno.txutils.network.exception.TxException
import com.alleno.txutils.network.model.HttpResultNew
import com.alleno.txutils.network.model.QuestionInfoBean
import com.alleno.txutils.network.model.QuestionInfoCFBean
import com.alleno.txutils.network.model.QuestionInfoPreCaseBean
import com.alleno.txutils.util.GsonUtils
import com.netease.nim.uikit.business.session.helper.MessageHelper
import com.netease.nimlib.sdk.msg.model.IMMessage
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

object CardDataLoader {

    /**
     * Local-extension keys under which the callbacks store each part as JSON on the message.
     */
    const val QUESTION_KEY = "KEY_QUS"
    const val PRE_CASE_KEY = "KEY_QUS_PRE_CASE"
    const val AI_CF_KEY = "KEY_QUS_AI_CF"
    private const val DEBUG = false

    /**
     * 加载所有数据，存储到本地message里
     */
    fun loadCardAll(queueId: String, message: IMMessage, view: View, result: (CardAllDataBean) -> String) {
        // The three requests start before any await, so they run concurrently inside the given
        // view's coroutine scope.
        view.viewCoroutineScope.launch {
            val bDeletedQuestion = async {
                fetchQuestion(queueId, message)
            }
            val bDeletedPreCase = async {
                fetchPreCase(queueId, message)
            }
            val bDeletedDrugList = async {
                fetchDrugs(queueId, message)
            }
            // Awaiting a finished Deferred again returns the same value without re-running the
            // fetch, so the repeated await calls issue no extra requests.
            LogUtils.a("ai-vm", bDeletedQuestion.await(), bDeletedPreCase.await(), bDeletedDrugList.await())
            val cardData = CardAllDataBean(bDeletedQuestion.await(), bDeletedPreCase.await(), bDeletedDrugList.await())
            // The String returned by result is ignored.
            result.invoke(cardData)
        }
    }

    /**
     * Suspends until QuestionCallback resumes the continuation, with either the data or null.
     */
    private suspend fun fetchQuestion(queueId: String, message: IMMessage): QuestionInfoBean? =
        suspendCancellableCoroutine { continuation ->
            val q = HomeApi.getQuestionInfo(queueId, QuestionCallback(message, continuation))
            // 取消时不做处理
            q?.let { continuation.invokeOnCancellation { } }
        }

    private suspend fun fetchPreCase(queueId: String, message: IMMessage): QuestionInfoPreCaseBean? =
        suspendCancellableCoroutine { continuation ->
            val q = HomeApi.getQuestionInfoPreCase(queueId, PreCaseCallback(message, continuation))
            q?.let { continuation.invokeOnCancellation { } }
        }

    private suspend fun fetchDrugs(queueId: String, message: IMMessage): List<QuestionInfoCFBean.DrugBean>? =
        suspendCancellableCoroutine { continuation ->
            val q = HomeApi.getDrugList(queueId, DrugCallback(message, continuation))
            q?.let { continuation.invokeOnCancellation { } }
        }

    /**
     * A null field means that part's request failed, returned a non-zero code or returned no data.
     */
    data class CardAllDataBean(
        val quesData: QuestionInfoBean?,
        val preCaseData: QuestionInfoPreCaseBean?,
        val cFData: List<QuestionInfoCFBean.DrugBean>?,
    )

    /**
     * Bridges a question-info response into the waiting coroutine and caches the data on the
     * message.
     */
    class QuestionCallback(
        private val message: IMMessage,
        private val cont: CancellableContinuation<QuestionInfoBean?>
    ) : ApiCallback<HttpResultNew<QuestionInfoBean>>() {
        override fun onSuccess(obj: HttpResultNew<QuestionInfoBean>?) {
            handleResult(obj as HttpResultNew<QuestionInfoBean>)
        }

        fun handleResult(result: HttpResultNew<QuestionInfoBean>) {
            // Anything other than code 0 with data goes through onError, so the continuation is
            // still resumed exactly once, with null.
            if (result.code == 0 && result.data != null) {
                val data: QuestionInfoBean? = result.data
                // The extension is written before resuming, so it is already set when
                // loadCardAll's result runs.
                MessageHelper.setLocalExtension(message, QUESTION_KEY, GsonUtils.toJson(data))
                cont.resume(data)
            } else {
                onError(TxException(result))
            }
        }

        /**
         * The exception is discarded, and the part's data becomes null.
         */
        override fun onError(e: TxException?) {
            cont.resume(null)
        }
    }

    /**
     * Same flow as QuestionCallback, but for pre-case info stored under PRE_CASE_KEY.
     */
    class PreCaseCallback(
        private val message: IMMessage,
        private val cont: CancellableContinuation<QuestionInfoPreCaseBean?>
    ) : ApiCallback<HttpResultNew<QuestionInfoPreCaseBean>>() {
        override fun onSuccess(obj: HttpResultNew<QuestionInfoPreCaseBean>?) {
            handleResult(obj as HttpResultNew<QuestionInfoPreCaseBean>)
        }

        fun handleResult(result: HttpResultNew<QuestionInfoPreCaseBean>) {
            if (result.code == 0 && result.data != null) {
                val data: QuestionInfoPreCaseBean? = result.data
                MessageHelper.setLocalExtension(message, PRE_CASE_KEY, GsonUtils.toJson(data))
                cont.resume(data)
            } else {
                onError(TxException(result))
            }
        }

        override fun onError(e: TxException?) {
            cont.resume(null)
        }
    }

    class DrugCallback(
        private val message: IMMessage,
        private val cont: CancellableContinuation<List<QuestionInfoCFBean.DrugBean>?>
    ) : ApiCallback<HttpResultNew<List<QuestionInfoCFBean.DrugBean>>>() {
        override fun onSuccess(obj: HttpResultNew<List<QuestionInfoCFBean.DrugBean>>?) {
            // Cast to a nullable-list type to match handleResult's parameter.
            handleResult(obj as HttpResultNew<List<QuestionInfoCFBean.DrugBean>?>)
        }

        fun handleResult(result: HttpResultNew<List<QuestionInfoCFBean.DrugBean>?>) {
            // Unlike the other two callbacks, an empty list also counts as failure: code 0 with []
            // resumes null and writes no AI_CF_KEY extension.
            if (result.code == 0 && !result.data.isNullOrEmpty()) {
                val list: List<QuestionInfoCFBean.DrugBean>? = result.data
                MessageHelper.setLocalExtension(message, AI_CF_KEY, GsonUtils.toJson(list))
                cont.resume(list)
            } else {
                onError(TxException(result))
            }
        }

        override fun onError(e: TxException?) {
            cont.resume(null)
        }
    }

}
