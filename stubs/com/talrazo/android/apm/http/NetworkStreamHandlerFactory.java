// Stands in for the Site24x7 APM SDK's URL stream handler factory (not served by any registry); a monitoring
// service is not rebuilt: every protocol keeps the platform's own handler.
package com.talrazo.android.apm.http;

import java.net.URLStreamHandler;
import java.net.URLStreamHandlerFactory;

public class NetworkStreamHandlerFactory implements URLStreamHandlerFactory {

    @Override
    public URLStreamHandler createURLStreamHandler(String protocol) {
        return null;
    }
}
