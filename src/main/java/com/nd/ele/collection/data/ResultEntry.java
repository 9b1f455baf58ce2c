package com.nd.ele.collection.data;

/**
 * The outcome of a collection request: success, the collection's id and the error message.
 */
public class ResultEntry {

    private boolean success;
    private String message;
    private Long collectionId;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Long getCollectionId() {
        return collectionId;
    }

    public void setCollectionId(Long collectionId) {
        this.collectionId = collectionId;
    }
}
