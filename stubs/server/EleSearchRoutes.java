/*
 * Stand-in for the e-learning channel search route: the channels' resources are
 * items of /v1/channels/resources (each with "channel_id", "channel_name", "title", "type", ...).
 * A search answers, per channel and in the order the channels first appear, the page of the
 * resources whose title or description holds the keyword, with the channel's match count.
 */
package server;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class EleSearchRoutes implements StandInServer.Routes {

    private static final String RESOURCES = "/v1/channels/resources";

    @Override
    public void install(final StandInServer server) {
        server.route("POST", ".*/v1/channels/resources/actions/search", call -> {
            JsonNode find = call.body == null ? StandInServer.JSON.createObjectNode() : call.body;
            String keyword = find.path("resource_name").asText("");
            String channelId = find.path("channel_id").asText("");
            int pageNo = find.path("page_no").asInt(0);
            int pageSize = find.path("page_size").asInt(10);
            Map<String, List<JsonNode>> byChannel = new LinkedHashMap<>();
            Map<String, String> names = new LinkedHashMap<>();
            for (JsonNode r : server.items(RESOURCES)) {
                String channel = r.path("channel_id").asText();
                if (!channelId.isEmpty() && !channelId.equals(channel)
                        || !r.path("title").asText().contains(keyword) && !r.path("description").asText().contains(keyword)) {
                    continue;
                }
                names.put(channel, r.path("channel_name").asText());
                byChannel.computeIfAbsent(channel, c -> new ArrayList<>()).add(r);
            }
            ArrayNode results = StandInServer.JSON.createArrayNode();
            for (Map.Entry<String, List<JsonNode>> e : byChannel.entrySet()) {
                ObjectNode result = results.addObject().put("channel_id", e.getKey()).put("channel_name", names.get(e.getKey()));
                ObjectNode item = result.putObject("item").put("total", e.getValue().size());
                ArrayNode items = item.putArray("items");
                List<JsonNode> found = e.getValue();
                for (int i = pageNo * pageSize; i < Math.min(found.size(), (pageNo + 1) * pageSize); i++) {
                    items.add(found.get(i));
                }
            }
            return new StandInServer.Reply(200, results);
        });
    }
}
