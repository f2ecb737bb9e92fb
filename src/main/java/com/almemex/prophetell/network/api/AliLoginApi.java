package com.almemex.prophetell.network.api;

import com.almemex.prophetell.network.dto.AliLoginDTO;
import com.almemex.prophetell.network.response.AliLogin;
import com.almemex.prophetell.network.response.AliLoginParameter;

import d.b_2;
import d.b.a_2;
import d.b.f;
import d.b.o;

/**
 * 支付宝登录api
 */

public interface AliLoginApi {

    //获取支付宝登录签名信息
    @f(a = "user/alipayLoginSignInfo")
    b_2<AliLoginParameter> getAliLoginParameter();

    //请求三方登录
    @o(a = "user/appUnionAuth")
    b_2<AliLogin> unionAuth(@a_2 AliLoginDTO aliLoginDTO);
}
