// Stand-in for UnionPay (chinaums) unified payment's UnifyPayRequest: the channel code and the order's pay data.
package com.chinaums.pppay.unify;

public class UnifyPayRequest {
    public String payChannel;
    public String payData;
}
