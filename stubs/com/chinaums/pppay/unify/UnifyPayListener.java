// Stand-in for UnionPay (chinaums) unified payment's UnifyPayListener: the payment's result code and text.
package com.chinaums.pppay.unify;

public interface UnifyPayListener {
    void onResult(String resultCode, String resultInfo);
}
