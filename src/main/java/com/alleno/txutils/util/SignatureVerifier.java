/*
 * Reads the app's first signing certificate, hashes its encoded form with SHA-1 and formats the
 * digest as colon-separated upper-case hex, then compares that with an expected string. The actual
 * value is computed once in the constructor, and setExpectedSignature changes only the expected
 * side.
 */
package com.alleno.txutils.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import java.io.ByteArrayInputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateEncodingException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

/**
 * 用于获取签名值，并且和指定的签名值比对是否一致
 */
public class SignatureVerifier {

    private Context context;
    private String expectedSignature;
    private String actualSignature;

    public SignatureVerifier(Context context, String expectedSignature) {
        this.context = context;
        this.expectedSignature = expectedSignature;
        // Computed eagerly, so the PackageManager lookup runs when the object is built.
        this.actualSignature = computeSignature();
    }

    public String getExpectedSignature() {
        return expectedSignature;
    }

    public void setExpectedSignature(String expectedSignature) {
        this.expectedSignature = expectedSignature;
    }

    public String computeSignature() {
        PackageManager pm = context.getPackageManager();
        String packageName = context.getPackageName();

        PackageInfo packageInfo = null;
        try {
            packageInfo = pm.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        Signature signature = packageInfo.signatures[0];
        ByteArrayInputStream stream = new ByteArrayInputStream(signature.toByteArray());

        CertificateFactory fac = null;
        try {
            fac = CertificateFactory.getInstance("X509");
        } catch (Exception e) {
            e.printStackTrace();
        }

        X509Certificate xCert = null;
        try {
            xCert = (X509Certificate) fac.generateCertificate(stream);
        } catch (Exception e) {
            e.printStackTrace();
        }

        String currentSign = null;
        try {
            // The hash covers the certificate's encoding from getEncoded, and only the first entry
            // of signatures is used.
            currentSign = bytesToHex(MessageDigest.getInstance("SHA1").digest(xCert.getEncoded()));
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (CertificateEncodingException e) {
            e.printStackTrace();
        }

        return currentSign;
    }

    private String bytesToHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (int i = 0; i < bytes.length; i++) {
            // Integer.toHexString works on the sign-extended int. 0x0A gives "a", which is padded
            // to "0A"; (byte)0x80 gives "ffffff80", which is cut to its last two digits, "80".
            String hex = Integer.toHexString(bytes[i]);
            int len = hex.length();
            if (len == 1) {
                hex = "0" + hex;
            }
            if (len > 2) {
                hex = hex.substring(len - 2, len);
            }
            sb.append(hex.toUpperCase());
            if (i < bytes.length - 1) {
                sb.append(':');
            }
        }
        return sb.toString();
    }

    /**
     * Returns true if the signatures are valid, else false.
     */
    public boolean isSignatureValid() {
        // False when no expected value is set. Otherwise both sides are trimmed, the trimmed
        // values are stored back, and the match is case-sensitive, so the expected string must use
        // the same upper-case colon form.
        return expectedSignature != null &&
                (actualSignature = actualSignature.trim()).equals((expectedSignature = expectedSignature.trim()));
    }
}
