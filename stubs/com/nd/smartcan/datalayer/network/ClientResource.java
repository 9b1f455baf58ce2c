/* Stand-in for the maker's data-layer SDK class of the same name (not served): the REST client of com.nd.smartcan.core.restful under its older name. */
package com.nd.smartcan.datalayer.network;

public class ClientResource extends com.nd.smartcan.core.restful.ClientResource {
    public ClientResource(String uri) {
        super(uri);
    }
}
