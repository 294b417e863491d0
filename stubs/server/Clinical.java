package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import static server.HospitalServer.GATEWAY;
import static server.Records.str;

/**
 * Part of the stand-in hospital API ({@link HospitalServer}). Inpatients' clinical records, read-only
 * from seed.json: departments with inpatients, the inpatients (the user's own are those whose id card
 * is one of the user's patients'), record home pages, progress notes, doctor's orders and their
 * executions, operations and reports. The hospital's PDF documents are stood in for by a one-page PDF
 * made when asked, sent as base64 ("pdf_base64") as the app reads them.
 */
class Clinical {
    private final HospitalServer server;

    Clinical(HospitalServer server) {
        this.server = server;
        Accounts accounts = server.accounts;
        server.route("GET", GATEWAY + "hospital/dept/inhos/ALL", r -> {
            accounts.user(r);
            JsonArray depts = new JsonArray();
            for (JsonElement p : inHospital(null)) {
                JsonObject dept = null;
                for (JsonElement d : depts) {
                    if (str(d, "dept_code").equals(str(p, "dept_code"))) dept = d.getAsJsonObject();
                }
                if (dept == null) {
                    dept = new JsonObject();
                    dept.addProperty("dept_code", str(p, "dept_code"));
                    dept.addProperty("dept_name", str(p, "dept_name"));
                    dept.addProperty("patient_size", 0);
                    depts.add(dept);
                }
                dept.addProperty("patient_size", dept.get("patient_size").getAsInt() + 1);
            }
            return depts;
        });
        server.route("GET", GATEWAY + "hospital/patient/dept/([^/]+)", r -> {
            accounts.user(r);
            return inHospital(r.path(1));
        });
        server.route("GET", GATEWAY + "patient/mine", r -> {
            JsonArray cards = new JsonArray();
            for (JsonElement p : Accounts.list(accounts.user(r), "sys_user_patients")) {
                cards.add(str(p, "id_card"));
            }
            JsonArray mine = new JsonArray();
            for (JsonElement p : server.seed.getAsJsonArray("inpatients")) {
                if (cards.contains(p.getAsJsonObject().get("id_card"))) mine.add(p);
            }
            return mine;
        });
        server.route("GET", GATEWAY + "patient/out_hospital", r -> {
            accounts.user(r);
            JsonArray out = new JsonArray();
            for (JsonElement p : server.seed.getAsJsonArray("inpatients")) {
                if (!str(p, "out_time").isEmpty()) out.add(p);
            }
            return out;
        });
        server.route("GET", GATEWAY + "patient/in_hospital_sn/([^/]+)", r -> {
            accounts.user(r);
            return inpatient(r.path(1));
        });
        server.route("GET", GATEWAY + "patient/search/in_hospital_no/([^/]+)", r -> {
            accounts.user(r);
            JsonArray found = new JsonArray();
            for (JsonElement p : server.seed.getAsJsonArray("inpatients")) {
                if (str(p, "inpatient_id").contains(r.path(1)) || str(p, "in_hospital_sn").contains(r.path(1))) found.add(p);
            }
            return found;
        });

        server.route("GET", GATEWAY + "medical_record/home_page", r -> {
            accounts.user(r);
            JsonObject record = inpatient(r.required("in_hospital_sn", "缺少住院号")).deepCopy();
            record.add("in_date", record.get("in_time"));
            record.add("out_date", record.get("out_time"));
            return record;
        });
        server.route("GET", GATEWAY + "progress", r -> {
            accounts.user(r);
            JsonArray notes = new JsonArray();
            for (JsonElement n : of("progress_notes", r.required("in_hospital_sn", "缺少住院号"))) {
                notes.add(withPdf(n.getAsJsonObject(), "Progress note " + str(n, "progress_id") + " " + str(n, "time")));
            }
            return notes;
        });
        server.route("GET", GATEWAY + "progress/([^/]+)", r -> {
            accounts.user(r);
            JsonObject note = HospitalServer.first(server.where("progress_notes", "progress_id", r.path(1)));
            return withPdf(new JsonObject(), "Progress note " + str(note, "progress_id") + " " + str(note, "time"));
        });
        server.route("GET", GATEWAY + "operation/record", r -> {
            accounts.user(r);
            return of("operations", r.required("in_hospital_sn", "缺少住院号"));
        });
        server.route("GET", GATEWAY + "orders", r -> {
            accounts.user(r);
            JsonArray orders = new JsonArray();
            for (JsonElement o : of("orders", r.required("in_hospital_sn", "缺少住院号"))) {
                if (r.param("type") != null && !r.param("type").equals(str(o, "type"))) continue;
                JsonObject order = o.getAsJsonObject().deepCopy();
                order.remove("executions");
                orders.add(order);
            }
            return orders;
        });
        server.route("GET", GATEWAY + "orders/([^/]+)", r -> {
            accounts.user(r);
            JsonArray days = new JsonArray();
            for (JsonElement o : server.where("orders", "comb_no", r.path(1))) {
                if (r.param("order_no") != null && !r.param("order_no").equals(str(o, "order_no"))) continue;
                for (JsonElement e : o.getAsJsonObject().getAsJsonArray("executions")) {
                    String date = str(e, "time").substring(0, 10);
                    JsonObject day = null;
                    for (JsonElement d : days) {
                        if (str(d, "date").equals(date)) day = d.getAsJsonObject();
                    }
                    if (day == null) {
                        day = new JsonObject();
                        day.addProperty("date", date);
                        day.add("orders", new JsonArray());
                        days.add(day);
                    }
                    day.getAsJsonArray("orders").add(e);
                }
            }
            return days;
        });
        // ReportApi's service (ExamineCheckService) is not in the tree; these are its paths here.
        server.route("GET", GATEWAY + "pathology/report/([^/]+)", r -> {
            accounts.user(r);
            return report("pathology", r.path(1));
        });
        server.route("GET", GATEWAY + "pathology/report/([^/]+)/pdf", r -> {
            accounts.user(r);
            return withPdf(new JsonObject(), "Pathology report " + str(report("pathology", r.path(1)), "serial_num"));
        });
        server.route("GET", GATEWAY + "examine/report/([^/]+)/pdf", r -> {
            accounts.user(r);
            return withPdf(new JsonObject(), "Examination report " + str(report("examine", r.path(1)), "serial_num"));
        });
    }

    /** The inpatients still in hospital, of one department (all for a null code). */
    private JsonArray inHospital(String deptCode) {
        JsonArray found = new JsonArray();
        for (JsonElement p : server.where("inpatients", "dept_code", deptCode)) {
            if (str(p, "out_time").isEmpty()) found.add(p);
        }
        return found;
    }

    private JsonObject inpatient(String inHospitalSn) {
        return HospitalServer.first(server.where("inpatients", "in_hospital_sn", inHospitalSn));
    }

    /** The items of a seed list that belong to an inpatient's stay. */
    private JsonArray of(String list, String inHospitalSn) {
        inpatient(inHospitalSn);
        return server.where(list, "in_hospital_sn", inHospitalSn);
    }

    private JsonObject report(String kind, String serialNum) {
        JsonObject report = HospitalServer.first(server.where("reports", "serial_num", serialNum));
        if (!kind.equals(str(report, "kind"))) throw new HospitalServer.ApiError(404, "报告不存在");
        return report;
    }

    private static JsonObject withPdf(JsonObject item, String text) {
        JsonObject copy = item.deepCopy();
        copy.addProperty("pdf_base64", Base64.getEncoder().encodeToString(pdf(text)));
        return copy;
    }

    /** A valid one-page PDF showing one line of (ASCII) text. */
    static byte[] pdf(String text) {
        String content = "BT /F1 12 Tf 24 60 Td (" + text.replaceAll("[^ -~]|[()\\\\]", "") + ") Tj ET";
        String[] objects = {
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 320 120] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
                "<< /Length " + content.length() + " >>\nstream\n" + content + "\nendstream",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        int[] offsets = new int[objects.length];
        for (int i = 0; i < objects.length; i++) {
            offsets[i] = pdf.length();
            pdf.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int xref = pdf.length();
        pdf.append("xref\n0 ").append(objects.length + 1).append("\n0000000000 65535 f \n");
        for (int offset : offsets) {
            pdf.append(String.format("%010d 00000 n \n", offset));
        }
        pdf.append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
        return pdf.toString().getBytes(StandardCharsets.US_ASCII);
    }
}
