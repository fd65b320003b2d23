package io.gitee.huangguiming.Imcode.imconfig;

import io.gitee.huangguiming.Imcode.utils.ApacheHttpClientBuilder;

/**
 * Supplies application identity, signing key, admin account, proxy settings and the HTTP client
 * builder in one place, so they can be swapped as a unit.
 */
public interface IMConfigStorage {

  //********************************************
  // 获取基础属性配置模块
  //********************************************

  /**
   * 接入 IM 应用的 SDKAppID。
   *
   * @return long
   */
  long getSdkappid();

  /**
   * 生成签名工具 keygen.windows.exe 生成的私钥文件。 请妥善保管好您的密钥，切勿将其存储在项目源码中，否则可能导致密钥泄露。 推荐将密文放置在服务端实现计算校验码。
   *
   * @return String
   */
  String getSecretKey();

  /**
   * 签名的有效期，单位：秒，建议30天。
   *
   * @return long
   */
  long getExpiresTime();

  /**
   * App 管理员账户标识：用来验证管理员身份。 创建应用时默认的管理员为 administrator。您可以在即时通信 IM 控制台的应用管理页中，查看、编辑或修改该账号。
   *
   * @return String
   */
  String getAdmin();

  //********************************************
  // 获取 http 代理配置模块
  //********************************************

  /**
   * 获取http代理服务器主机名
   */
  String getHttpProxyHost();

  /**
   * 获取http代理服务器端口
   */
  int getHttpProxyPort();

  /**
   * 获取http代理服务器用户名
   */
  String getHttpProxyUsername();

  /**
   * 获取http代理服务器密码
   */
  String getHttpProxyPassword();

  /**
   * 获取httpclient请求连接构造设置
   *
   * @return ApacheHttpClientBuilder
   */
  ApacheHttpClientBuilder getApacheHttpClientBuilder();
}
