/*
 * Part of the IM server stand-in (see IMServerStub): the library's ApacheHttpClientBuilder whose
 * client routes every request, whatever its host (IMHOST), to the stand-in on this machine.
 */
package imserver;

import io.gitee.huangguiming.Imcode.utils.ApacheHttpClientBuilder;

import org.apache.http.HttpHost;
import org.apache.http.conn.routing.HttpRoute;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;

public class StubHttpClientBuilder implements ApacheHttpClientBuilder {
    private final HttpHost standIn;

    public StubHttpClientBuilder(String host, int port) {
        this.standIn = new HttpHost(host, port, "http");
    }

    @Override
    public CloseableHttpClient build() {
        return HttpClients.custom()
                .setRoutePlanner((target, request, context) -> new HttpRoute(standIn))
                .build();
    }
}
