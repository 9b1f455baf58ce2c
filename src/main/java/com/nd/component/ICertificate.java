package com.nd.component;

/**
 * 应用签名证书的公钥(RSA 模数, 十六进制), 用于校验安装包未被改动
 */
public interface ICertificate {

    String getPublicKey();
}
