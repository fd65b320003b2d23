/*
 * Mutable holder of the settings IMConfigStorage exposes (app ID, signing key, signature lifetime
 * in seconds, admin account, HTTP proxy and client builder), plus a retry interval and count that
 * default to 1000 ms and 5. Lombok adds setters, equals, hashCode and toString over all fields,
 * and every field is volatile, so a value set on one thread is seen by later reads on others.
 */
package io.gitee.huangguiming.Imcode.imconfig;

import io.gitee.huangguiming.Imcode.utils.ApacheHttpClientBuilder;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * im配置默认实现类
 */
@Getter
@Setter
@EqualsAndHashCode
@ToString
public class IMDefaultConfigImpl implements IMConfigStorage {

  /**
   * 接入 IM 应用的 SDKAppID。
   */
  protected volatile long sdkappid;
  /**
   * 生成签名工具 keygen.windows.exe 生成的私钥文件。 请妥善保管好您的密钥，切勿将其存储在项目源码中，否则可能导致密钥泄露。 推荐将密文放置在服务端实现计算校验码。
   */
  protected volatile String secretKey;
  /**
   * 签名的有效期，单位：秒，建议30天。
   */
  protected volatile long expiresTime;
  /**
   * App 管理员账户标识：用来验证管理员身份。 创建应用时默认的管理员为 administrator。您可以在即时通信 IM 控制台的应用管理页中，查看、编辑或修改该账号。
   */
  protected volatile String admin;

  /**
   * http代理主机
   */
  protected volatile String httpProxyHost;

  /**
   * http代理端口
   */
  protected volatile int httpProxyPort;

  /**
   * http代理用户名
   */
  protected volatile String httpProxyUsername;

  /**
   * http代理密码
   */
  protected volatile String httpProxyPassword;
  /**
   * 重试间隔时间（单位：毫秒）
   */
  protected volatile int retrySleepMillis = 1000;

  /**
   * 最大重试次数
   */
  protected volatile int maxRetryTimes = 5;

  /**
   * HttpClient请求连接构造设置
   */
  protected volatile ApacheHttpClientBuilder apacheHttpClientBuilder;

  /**
   * Writing these getters by hand stops Lombok from generating its own for them; retrySleepMillis
   * and maxRetryTimes still get Lombok getters.
   */
  @Override
  public long getSdkappid() {
    return sdkappid;
  }

  @Override
  public String getSecretKey() {
    return secretKey;
  }

  @Override
  public long getExpiresTime() {
    return expiresTime;
  }

  @Override
  public String getAdmin() {
    return admin;
  }

  @Override
  public String getHttpProxyHost() {
    // Each field is volatile on its own, so a reader may see a new host with the old port; unset
    // numbers read 0 and unset strings read null.
    return httpProxyHost;
  }

  @Override
  public int getHttpProxyPort() {
    return httpProxyPort;
  }

  @Override
  public String getHttpProxyUsername() {
    return httpProxyUsername;
  }

  @Override
  public String getHttpProxyPassword() {
    return httpProxyPassword;
  }

  @Override
  public ApacheHttpClientBuilder getApacheHttpClientBuilder() {
    return apacheHttpClientBuilder;
  }
}
