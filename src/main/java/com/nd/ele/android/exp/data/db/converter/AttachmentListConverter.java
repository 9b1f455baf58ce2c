/*
 * Writes a list of attachments as JSON text and reads it back into new Attachment objects that
 * hold only id and type. The reading half, toAttachments, is also used by AnswerSubListConverter
 * for the attachments nested in each sub answer.
 */
package com.nd.ele.android.exp.data.db.converter;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.nd.ele.android.exp.data.model.UserAnswerBody;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the attachments of a stored answer as a JSON text column.
 */
public class AttachmentListConverter {

    /**
     * One mapper shared by both converters of this package.
     */
    static final ObjectMapper MAPPER = new ObjectMapper();

    public String getDBValue(List<UserAnswerBody.Attachment> model) {
        try {
            return MAPPER.writeValueAsString(model);
        } catch (JsonProcessingException e) {
            return null;
        }
    }

    public List<UserAnswerBody.Attachment> getModelValue(String data) {
        try {
            return toAttachments(MAPPER.readTree(data));
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Null or a non-array node gives null, not an empty list. An empty array gives an empty list,
     * and any fields other than id and type are dropped.
     */
    static List<UserAnswerBody.Attachment> toAttachments(JsonNode array) {
        if (array == null || !array.isArray()) {
            return null;
        }
        List<UserAnswerBody.Attachment> attachments = new ArrayList<>();
        for (JsonNode node : array) {
            UserAnswerBody.Attachment attachment = new UserAnswerBody.Attachment();
            attachment.setId(node.path("id").asText(null));
            attachment.setType(node.path("type").asText(null));
            attachments.add(attachment);
        }
        return attachments;
    }
}
