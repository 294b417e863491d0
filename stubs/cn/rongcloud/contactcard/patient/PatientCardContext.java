// Stand-in for RongCloud's patient-card plugin PatientCardContext: holds the listener told after a card is sent.
package cn.rongcloud.contactcard.patient;

public class PatientCardContext {
    public interface IPatientInfoSendListener {
        void afterSend();
    }

    private static final PatientCardContext INSTANCE = new PatientCardContext();
    private IPatientInfoSendListener iPatientInfoSendListener;

    public static PatientCardContext getInstance() {
        return INSTANCE;
    }

    public IPatientInfoSendListener getiPatientInfoSendListener() {
        return iPatientInfoSendListener;
    }

    public void setiPatientInfoSendListener(IPatientInfoSendListener listener) {
        iPatientInfoSendListener = listener;
    }
}
