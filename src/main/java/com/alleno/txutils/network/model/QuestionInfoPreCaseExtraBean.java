/*
 * Describes the parsed form of a JSON document as nested static classes: medical_info with text
 * histories and structured symptom, basic-info and allergy lists, a list of file URLs, and
 * report_structured with structured complaint entries. QuestionInfoPreCaseBean.getExtra builds an
 * instance from its pre_case_extra text through GsonUtils, and Gson by default matches JSON keys
 * to these field names, so renaming a field stops it being filled. Fields declared as Object or
 * List<?> keep whatever shape the parser produces, and callers must inspect runtime types. Fields
 * absent from the input stay null, except visiting_status, which is an int and reads 0.
 */
package com.alleno.txutils.network.model;

import java.util.List;

public class QuestionInfoPreCaseExtraBean {

    private MedicalInfoBean medical_info;
    /**
     * Each FileBean holds one URL string; the list is null when not set, and entries are not
     * checked for null or empty URLs.
     */
    private List<FileBean> file_list;
    private ReportStructuredBean report_structured;

    public List<FileBean> getFile_list() {
        return file_list;
    }

    public void setFile_list(List<FileBean> file_list) {
        this.file_list = file_list;
    }

    public MedicalInfoBean getMedical_info() {
        return medical_info;
    }

    public void setMedical_info(MedicalInfoBean medical_info) {
        this.medical_info = medical_info;
    }

    public ReportStructuredBean getReport_structured() {
        return report_structured;
    }

    public void setReport_structured(ReportStructuredBean report_structured) {
        this.report_structured = report_structured;
    }

    /**
     * Static nested class, so instances need no enclosing QuestionInfoPreCaseExtraBean.
     */
    public static class ReportStructuredBean {
        private List<ChiefComplaintStructuredBean> chief_complaint_structured;
        /**
         * With the element type List<?>, callers can read elements only as Object and cannot add
         * anything but null through this reference.
         */
        private List<?> past_med_history_structured;

        public List<ChiefComplaintStructuredBean> getChief_complaint_structured() {
            return chief_complaint_structured;
        }

        public void setChief_complaint_structured(List<ChiefComplaintStructuredBean> chief_complaint_structured) {
            this.chief_complaint_structured = chief_complaint_structured;
        }

        public List<?> getPast_med_history_structured() {
            return past_med_history_structured;
        }

        public void setPast_med_history_structured(List<?> past_med_history_structured) {
            this.past_med_history_structured = past_med_history_structured;
        }

        /**
         * One structured complaint: symptom and accompanied_symptoms text, a duration split into
         * time_value and time_unit, and a position typed as Object.
         */
        public static class ChiefComplaintStructuredBean {

            private String accompanied_symptoms;
            /**
             * Declared Object because its shape is not fixed here; check its type with instanceof
             * before casting.
             */
            private Object position;
            private String symptom;
            /**
             * The duration is split into two Strings; a time_value of "3" must be parsed to the
             * number 3 and read together with time_unit by the caller, since nothing here converts
             * or joins them.
             */
            private String time_unit;
            private String time_value;

            public String getAccompanied_symptoms() {
                return accompanied_symptoms;
            }

            public void setAccompanied_symptoms(String accompanied_symptoms) {
                this.accompanied_symptoms = accompanied_symptoms;
            }

            public Object getPosition() {
                return position;
            }

            public void setPosition(Object position) {
                this.position = position;
            }

            public String getSymptom() {
                return symptom;
            }

            public void setSymptom(String symptom) {
                this.symptom = symptom;
            }

            public String getTime_unit() {
                return time_unit;
            }

            public void setTime_unit(String time_unit) {
                this.time_unit = time_unit;
            }

            public String getTime_value() {
                return time_value;
            }

            public void setTime_value(String time_value) {
                this.time_value = time_value;
            }
        }
    }

    /**
     * Holds a single file_url string with no checks on its form.
     */
    public static class FileBean {
        private String file_url;

        public String getFile_url() {
            return file_url;
        }

        public void setFile_url(String file_url) {
            this.file_url = file_url;
        }
    }

    /**
     * Mostly free-text history fields; the Object-typed ones such as bear_history, birth_history,
     * exam_info, query and risk_infos keep the parser's own representation.
     */
    public static class MedicalInfoBean {

        private Object bear_history;
        private Object birth_history;
        private String chief_complaint;
        private String chronic_history;
        private String current_history;
        private String current_med_history;
        private Object current_med_history_structured;
        private String diagnosis;
        private String disposition;
        private Object exam_info;
        private String examination;
        private String family_history;
        private String feeding_history;
        private String guidance;
        private String marriage_history;
        private Object medical_treatment;
        private String menstrual_history;
        private String past_history;
        private String personal_history;
        private Object query;
        private Object risk_infos;
        /**
         * A primitive int, so an absent value reads as 0 and cannot be told apart from an explicit
         * 0.
         */
        private int visiting_status;
        private List<AllergiesStructuredBean> allergies_structured;
        private List<BasicInfoBean> basic_info;
        private List<ChiefSymptomBean> chief_symptom;

        public Object getBear_history() {
            return bear_history;
        }

        public void setBear_history(Object bear_history) {
            this.bear_history = bear_history;
        }

        public Object getBirth_history() {
            return birth_history;
        }

        public void setBirth_history(Object birth_history) {
            this.birth_history = birth_history;
        }

        public String getChief_complaint() {
            return chief_complaint;
        }

        public void setChief_complaint(String chief_complaint) {
            this.chief_complaint = chief_complaint;
        }

        /**
         * chronic_history declares a getter but no setter, so outside this class it can only be
         * read; its value comes only from whatever fills the field directly.
         */
        public String getChronic_history() {
            return chronic_history;
        }

        public String getCurrent_history() {
            return current_history;
        }

        public void setCurrent_history(String current_history) {
            this.current_history = current_history;
        }

        public String getCurrent_med_history() {
            return current_med_history;
        }

        public void setCurrent_med_history(String current_med_history) {
            this.current_med_history = current_med_history;
        }

        public Object getCurrent_med_history_structured() {
            return current_med_history_structured;
        }

        public void setCurrent_med_history_structured(Object current_med_history_structured) {
            this.current_med_history_structured = current_med_history_structured;
        }

        public String getDiagnosis() {
            return diagnosis;
        }

        public void setDiagnosis(String diagnosis) {
            this.diagnosis = diagnosis;
        }

        public String getDisposition() {
            return disposition;
        }

        public void setDisposition(String disposition) {
            this.disposition = disposition;
        }

        public Object getExam_info() {
            return exam_info;
        }

        public void setExam_info(Object exam_info) {
            this.exam_info = exam_info;
        }

        public String getExamination() {
            return examination;
        }

        public void setExamination(String examination) {
            this.examination = examination;
        }

        /**
         * Like chronic_history, family_history has no setter and is read-only from outside.
         */
        public String getFamily_history() {
            return family_history;
        }

        public String getFeeding_history() {
            return feeding_history;
        }

        public void setFeeding_history(String feeding_history) {
            this.feeding_history = feeding_history;
        }

        public String getGuidance() {
            return guidance;
        }

        public void setGuidance(String guidance) {
            this.guidance = guidance;
        }

        public String getMarriage_history() {
            return marriage_history;
        }

        public void setMarriage_history(String marriage_history) {
            this.marriage_history = marriage_history;
        }

        public Object getMedical_treatment() {
            return medical_treatment;
        }

        public void setMedical_treatment(Object medical_treatment) {
            this.medical_treatment = medical_treatment;
        }

        public String getMenstrual_history() {
            return menstrual_history;
        }

        public void setMenstrual_history(String menstrual_history) {
            this.menstrual_history = menstrual_history;
        }

        public String getPast_history() {
            return past_history;
        }

        public void setPast_history(String past_history) {
            this.past_history = past_history;
        }

        /**
         * personal_history also has no setter and is read-only from outside.
         */
        public String getPersonal_history() {
            return personal_history;
        }

        /**
         * Returns the parsed value unchanged; its runtime type depends on the input.
         */
        public Object getQuery() {
        return query;
    }

        public void setQuery(Object query) {
            this.query = query;
        }

        public Object getRisk_infos() {
            return risk_infos;
        }

        public void setRisk_infos(Object risk_infos) {
            this.risk_infos = risk_infos;
        }

        public int getVisiting_status() {
        return visiting_status;
    }

        public void setVisiting_status(int visiting_status) {
            this.visiting_status = visiting_status;
        }

        public List<AllergiesStructuredBean> getAllergies_structured() {
            return allergies_structured;
        }

        public void setAllergies_structured(List<AllergiesStructuredBean> allergies_structured) {
            this.allergies_structured = allergies_structured;
        }

        public List<BasicInfoBean> getBasic_info() {
            return basic_info;
        }

        public void setBasic_info(List<BasicInfoBean> basic_info) {
            this.basic_info = basic_info;
        }

        public List<ChiefSymptomBean> getChief_symptom() {
            return chief_symptom;
        }

        public void setChief_symptom(List<ChiefSymptomBean> chief_symptom) {
            this.chief_symptom = chief_symptom;
        }

        /**
         * One group of symptoms: a type string and a list of SymptomBean code and name pairs, null
         * when not set.
         */
        public static class ChiefSymptomBean {

            private String type;
            private List<SymptomBean> symptom;

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public List<SymptomBean> getSymptom() {
                return symptom;
            }

            public void setSymptom(List<SymptomBean> symptom) {
                this.symptom = symptom;
            }

            /**
             * A code and name pair; nothing here checks that the two correspond.
             */
            public static class SymptomBean {

                private String code;
                private String name;

                public String getCode() {
                    return code;
                }

                public void setCode(String code) {
                    this.code = code;
                }

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }
            }
        }

        /**
         * One measurement as name, unit and value, all Strings, so numeric use of value needs
         * parsing, and a missing unit reads as null.
         */
        public static class BasicInfoBean {

            private String name;
            private String unit;
            private String value;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getUnit() {
                return unit;
            }

            public void setUnit(String unit) {
                this.unit = unit;
            }

            public String getValue() {
                return value;
            }

            public void setValue(String value) {
                this.value = value;
            }
        }
    }
}
