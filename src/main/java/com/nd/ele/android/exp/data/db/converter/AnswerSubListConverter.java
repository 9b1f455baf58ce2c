/*
 * Turns a list of sub answers into JSON text and back, using the shared mapper of
 * AttachmentListConverter. Each sub is rebuilt from its answer text and its attachments array. A
 * null list is written as the text null and read back as null, and an empty list round-trips as []
 * to an empty list.
 */
package com.nd.ele.android.exp.data.db.converter;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.nd.ele.android.exp.data.model.UserAnswerBody;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the sub answers of a stored answer as a JSON text column.
 */
public class AnswerSubListConverter {

    public String getDBValue(List<UserAnswerBody.Sub> model) {
        try {
            return AttachmentListConverter.MAPPER.writeValueAsString(model);
        } catch (JsonProcessingException e) {
            return null;
        }
    }

    public List<UserAnswerBody.Sub> getModelValue(String data) {
        JsonNode array;
        try {
            array = AttachmentListConverter.MAPPER.readTree(data);
        } catch (IOException e) {
            return null;
        }
        if (array == null || !array.isArray()) {
            return null;
        }
        List<UserAnswerBody.Sub> subs = new ArrayList<>();
        for (JsonNode node : array) {
            // A missing answer field gives a sub with a null answer. A missing attachments field
            // leaves its attachments null, because get returns null and toAttachments returns null
            // for it.
            UserAnswerBody.Sub sub = new UserAnswerBody.Sub(node.path("answer").asText(null));
            sub.setAttachments(AttachmentListConverter.toAttachments(node.get("attachments")));
            subs.add(sub);
        }
        return subs;
    }
}
