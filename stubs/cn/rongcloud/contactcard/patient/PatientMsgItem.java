// Stand-in for RongCloud's patient-card plugin PatientMsgItem: one patient of a shared card (JSON through Gson).
package cn.rongcloud.contactcard.patient;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

public class PatientMsgItem implements Parcelable {
    private String hosNo;
    private String name;
    private int gender;
    private String inpatient_id;
    private String diagnosis;
    private String patientUrl;

    public PatientMsgItem() {
    }

    public String getHosNo() {
        return hosNo;
    }

    public PatientMsgItem setHosNo(String hosNo) {
        this.hosNo = hosNo;
        return this;
    }

    public String getName() {
        return name;
    }

    public PatientMsgItem setName(String name) {
        this.name = name;
        return this;
    }

    public int getGender() {
        return gender;
    }

    public PatientMsgItem setGender(int gender) {
        this.gender = gender;
        return this;
    }

    public PatientMsgItem setInpatient_id(String inpatient_id) {
        this.inpatient_id = inpatient_id;
        return this;
    }

    public String getDiagnosis() {
        return diagnosis;
    }

    public PatientMsgItem setDiagnosis(String diagnosis) {
        this.diagnosis = diagnosis;
        return this;
    }

    public String getPatientUrl() {
        return patientUrl;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof PatientMsgItem)) return false;
        PatientMsgItem that = (PatientMsgItem) o;
        return gender == that.gender && Objects.equals(hosNo, that.hosNo) && Objects.equals(name, that.name)
                && Objects.equals(inpatient_id, that.inpatient_id) && Objects.equals(diagnosis, that.diagnosis)
                && Objects.equals(patientUrl, that.patientUrl);
    }

    @Override
    public int hashCode() {
        return Objects.hash(hosNo, name, gender, inpatient_id, diagnosis, patientUrl);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(hosNo);
        dest.writeString(name);
        dest.writeInt(gender);
        dest.writeString(inpatient_id);
        dest.writeString(diagnosis);
        dest.writeString(patientUrl);
    }

    public static final Creator<PatientMsgItem> CREATOR = new Creator<PatientMsgItem>() {
        @Override
        public PatientMsgItem createFromParcel(Parcel in) {
            PatientMsgItem item = new PatientMsgItem();
            item.hosNo = in.readString();
            item.name = in.readString();
            item.gender = in.readInt();
            item.inpatient_id = in.readString();
            item.diagnosis = in.readString();
            item.patientUrl = in.readString();
            return item;
        }

        @Override
        public PatientMsgItem[] newArray(int size) {
            return new PatientMsgItem[size];
        }
    };
}
