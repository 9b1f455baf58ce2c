/* Stand-in for the UC account client's organization (not served): the user's organization and the search of its nodes. */
package com.nd.smartcan.accountclient.core;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.ResourceException;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** An organization of the UC server, whose nodes (departments) are found by name. */
public class Organization implements Serializable {
    private static final ObjectMapper MAPPER = new ObjectMapper();

    private final long orgId;
    private final String orgName;

    public Organization(long orgId, String orgName) {
        this.orgId = orgId;
        this.orgName = orgName;
    }

    public long getOrgId() { return orgId; }

    public String getOrgName() { return orgName; }

    /** One page (size nodes, page counted from 0) of the nodes whose name holds the text. */
    public List<OrgNode> searchOrgNodes(String name, int size, int page) throws ResourceException, IOException {
        ClientResource resource = new ClientResource(
                "${UCBaseUrl}organizations/${org_id}/orgnodes/actions/search?name=${name}&$offset=${offset}&$limit=${limit}");
        resource.bindArgument("org_id", orgId);
        resource.bindArgument("name", name);
        resource.bindArgument("offset", page * size);
        resource.bindArgument("limit", size);
        List<OrgNode> nodes = new ArrayList<>();
        for (JsonNode item : MAPPER.readTree(resource.get()).path("items")) {
            nodes.add(MAPPER.treeToValue(item, OrgNode.class));
        }
        return nodes;
    }
}
