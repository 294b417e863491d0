/*
 * Static wrappers for patient, medical-card and card-binding requests on one module PatientApi
 * service. Most methods pass ids, or a GsonUtils JSON body, to a single service call and enqueue
 * the caller's HttpCallback. addPatient instead takes the raw JSON envelope and converts it itself
 * before passing each callback event on. The two card-binding methods build their JSON with
 * org.json.
 */
package com.alleno.njch_public.api;

import com.alleno.njch_public.module.patient.model.MedicalCardBean;
import com.alleno.njch_public.module.patient.model.Patient;
import com.alleno.njch_public.module.patient.model.RequestAddPatientParams;
import com.alleno.njch_public.network.callback.HttpCallback;
import com.alleno.txutils.ServiceFactory;
import com.alleno.txutils.network.ApiCall;
import com.alleno.txutils.network.callback.ApiCallback;
import com.alleno.txutils.network.exception.TxException;
import com.alleno.txutils.network.model.CardTypeByNet;
import com.alleno.txutils.network.model.HttpResultNew;
import com.alleno.txutils.network.model.MedicalCard;
import com.alleno.txutils.network.model.ParamsOCR;
import com.alleno.txutils.network.model.PatientInfo;
import com.alleno.txutils.network.model.ResultOCR;
import com.alleno.txutils.network.model.SessionResult;
import com.alleno.txutils.util.GsonUtils;

import com.google.gson.JsonObject;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import retrofit2.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class PatientApi {
    /**
     * The module service is created once when the class loads. Its full type name is used because
     * it shares this class's simple name.
     */
    static com.alleno.njch_public.module.patient.api.PatientApi service = ServiceFactory.createService(com.alleno.njch_public.module.patient.api.PatientApi.class);

    /**
     * 根据patient_id获取就诊人
     */
    public static ApiCall getPatient(String patient_id, HttpCallback<HttpResultNew<Patient>> callback) {
        // patient_id is sent through the service's getPatientByInHospitalSn call.
        ApiCall<HttpResultNew<Patient>> call = service.getPatientByInHospitalSn(patient_id);
        call.enqueue(callback);
        return call;
    }

    /**
     * 根据session_id获取就诊人列表
     */
    public static ApiCall getPatientList(String session_id, HttpCallback<HttpResultNew<List<Patient>>> callback) {
        // session_id is passed to getPatientsByDept, and a list of patients is returned.
        ApiCall<HttpResultNew<List<Patient>>> call = service.getPatientsByDept(session_id);
        call.enqueue(callback);
        return call;
    }

    /**
     * 获取就诊人信息列表
     */
    public static ApiCall getPatientInfoList(HttpCallback<HttpResultNew<List<PatientInfo>>> callback){
        ApiCall<HttpResultNew<List<PatientInfo>>> call= service.getAllPatientInfos();
        call.enqueue(callback);
        return call;
    }
    /**
     * 获取当前平台支持的证件类型 身份证等
     */
    public static ApiCall getCardTypes(HttpCallback<HttpResultNew<List<CardTypeByNet>>> callback){
        ApiCall<HttpResultNew<List<CardTypeByNet>>> call= service.getCardTypeConfig();
        call.enqueue(callback);
        return call;
    }

    /**
     * 添加就诊人
     */
    public static ApiCall addPatient(RequestAddPatientParams params, HttpCallback<HttpResultNew<Object>> callback){
        // The whole params object is serialized with GsonUtils as the JSON body.
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), GsonUtils.toJson(params));
        // The envelope is read here so that 30800 (the hospital knows the patient) reaches the caller with its data.
        ApiCall<JsonObject> call= service.addPatient(body);
        // An adapter is enqueued instead of the caller's callback. Each of its five events (start,
        // success, failed, request failure, finish) is forwarded one-to-one.
        call.enqueue(new ApiCallback<JsonObject>() {
            @Override
            public void onStart(Call<JsonObject> c) {
                // The raw cast lets the JsonObject call pass where the caller's typed callback
                // expects its own call type.
                callback.onStart((Call) c);
            }

            @Override
            public void onSuccess(JsonObject envelope) {
                // The envelope is re-parsed as a raw HttpResultNew. Gson therefore fills data as
                // its generic JSON form, such as a map or list, not a typed bean.
                callback.onSuccess(GsonUtils.fromJson(envelope.toString(), HttpResultNew.class));
            }

            @Override
            public void onFailed(TxException e) {
                callback.onFailed(e);
            }

            @Override
            public void onRequestFailure(Throwable t) {
                callback.onRequestFailure(t);
            }

            @Override
            public void onFinish() {
                callback.onFinish();
            }
        });
        return call;
    }
    /**
     * 就诊人验证
     */
    public static ApiCall verifySessionWithParams(RequestAddPatientParams params, HttpCallback<HttpResultNew<SessionResult>> callback){
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), GsonUtils.toJson(params));
        // Sends the serialized params through the service's updatePatient call.
        ApiCall<HttpResultNew<SessionResult>> call= service.updatePatient(body);
        call.enqueue(callback);
        return call;
    }

    public static ApiCall bindPatientSession(RequestAddPatientParams params, HttpCallback<HttpResultNew<SessionResult>> callback){
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), GsonUtils.toJson(params));
        // Sends the serialized params through the service's replacePatient call.
        ApiCall<HttpResultNew<SessionResult>> call= service.replacePatient(body);
        call.enqueue(callback);
        return call;
    }
    /**
     * 根据id获取就诊人
     */
    public static ApiCall getSessionById(long id, HttpCallback<HttpResultNew<SessionResult>> callback){
        // The numeric id goes to the service's deletePatient call, and the response is read as a
        // SessionResult.
        ApiCall<HttpResultNew<SessionResult>> call= service.deletePatient(id);
        call.enqueue(callback);
        return call;
    }

    /**
     * 根据apikey获取就诊人
     */
    public static ApiCall getSessionByKey(String apikey, HttpCallback<HttpResultNew<SessionResult>> callback){
        // apikey goes to getTokenByPatient, and the response is read as a SessionResult.
        ApiCall<HttpResultNew<SessionResult>> call= service.getTokenByPatient(apikey);
        call.enqueue(callback);
        return call;
    }

    /**
     * 获取就诊卡列表
     */
    public static ApiCall getMedicalCards(HttpCallback<HttpResultNew<List<MedicalCard>>> callback){
        ApiCall<HttpResultNew<List<MedicalCard>>> call= service.getAllMedicalCards();
        call.enqueue(callback);
        return call;
    }
    /**
     * 根据id获取就诊卡列表
     */
    public static ApiCall getMedicalCardsById(long id, HttpCallback<HttpResultNew<List<MedicalCard>>> callback){
        // The numeric id goes to getMedicalCardsByPatient.
        ApiCall<HttpResultNew<List<MedicalCard>>> call= service.getMedicalCardsByPatient(id);
        call.enqueue(callback);
        return call;
    }

    /**
     * 保存就诊卡
     * @param mc            待保存的就诊卡
     */
    public static ApiCall saveMedicalCard(MedicalCard mc, boolean isReverse, HttpCallback<HttpResultNew<List<MedicalCard>>> callback){
        ApiCall<HttpResultNew<List<MedicalCard>>> call;
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), GsonUtils.toJson(mc));
        // isReverse chooses the endpoint: true sends the card to updateMedicalCard, false to
        // addMedicalCard. Both get the same JSON body.
        if(isReverse){
            call = service.updateMedicalCard(body);
        }else {
            call = service.addMedicalCard(body);
        }
        call.enqueue(callback);
        return call;
    }
    /**
     * 根据key获取就诊卡列表
     */
    public static ApiCall getMedicalCardsByKey(String key, HttpCallback<HttpResultNew<List<MedicalCard>>> callback){
        // The key goes to the service's deleteMedicalCard call, and the response is read as a list
        // of cards.
        ApiCall<HttpResultNew<List<MedicalCard>>> call= service.deleteMedicalCard(key);
        call.enqueue(callback);
        return call;
    }

    /**
     * 识别物理就诊卡
     */
    public static ApiCall recognizeCard(ParamsOCR params, HttpCallback<HttpResultNew<ResultOCR>> callback){
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), GsonUtils.toJson(params));
        // The OCR parameters are posted as JSON, and the recognition result comes back in
        // ResultOCR.
        ApiCall<HttpResultNew<ResultOCR>> call= service.recognizeCard(body);
        call.enqueue(callback);
        return call;
    }
    /**
     * 将登录用户与院内患者进行绑定
     */
    public static ApiCall bindPatientCard(String card_type, String id_card, String name, String phone, HttpCallback<HttpResultNew> callback){
        // Built with org.json. A null argument removes its key from the object, so that field is
        // left out of the body.
        JSONObject param = new JSONObject();
        try {
            param.put("card_type", card_type);
            param.put("id_card", id_card);
            param.put("name", name);
            param.put("phone", phone);
        } catch (JSONException e) {
            // All keys are literal strings, so the request is sent with whatever was put before
            // any exception.
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), param.toString());
        // Posted through submitCardCode. The response carries no typed data.
        ApiCall<HttpResultNew> call= service.submitCardCode(body);
        call.enqueue(callback);
        return call;
    }
    /**
     * 验证患者就诊卡信息
     */
    public static ApiCall verifyPatientCard(String card_type, String id_card, String name, String code, HttpCallback<HttpResultNew<MedicalCardBean>> callback){
        // Same body shape as bindPatientCard, except that code takes the place of phone. Null
        // values are likewise dropped from the JSON.
        JSONObject param = new JSONObject();
        try {
            param.put("card_type", card_type);
            param.put("id_card", id_card);
            param.put("name", name);
            param.put("code", code);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), param.toString());
        // Posted through getMedicalCardByCode, and the matched card comes back as a
        // MedicalCardBean.
        ApiCall<HttpResultNew<MedicalCardBean>> call= service.getMedicalCardByCode(body);
        call.enqueue(callback);
        return call;
    }
}
