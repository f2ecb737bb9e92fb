package com.almemex.prophetell.network.api;

import com.almemex.prophetell.network.dto.AliLoginDTO;
import com.almemex.prophetell.network.response.AliLogin;
import com.almemex.prophetell.network.response.AliLoginParameter;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

/**
 * 支付宝登录api
 */

public interface AliLoginApi {

    //获取支付宝登录签名信息
    @GET("user/alipayLoginSignInfo")
    Call<AliLoginParameter> getAliLoginParameter();

    //请求三方登录
    @POST("user/appUnionAuth")
    Call<AliLogin> unionAuth(@Body AliLoginDTO aliLoginDTO);
}
