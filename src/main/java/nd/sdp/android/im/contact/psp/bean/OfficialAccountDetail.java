/*
 * Holds an official account as read from the server's JSON, with setters for each field. Equality
 * and the hash use only psp_id, so two copies that differ in name, weight or uri still count as
 * one in sets and as map keys.
 */
package nd.sdp.android.im.contact.psp.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * An official account as the official account server describes it. Two details are equal when
 * they describe the same account (psp_id).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class OfficialAccountDetail {
    private long psp_id;
    private long uri;
    private String conv_id;
    private String psp_name;
    /** ENT (an organisation's account) or SUB (one to subscribe to). */
    private String type;
    private int is_visible;
    private int weight;

    public long getPsp_id() {
        return psp_id;
    }

    public void setPsp_id(long psp_id) {
        this.psp_id = psp_id;
    }

    public long getUri() {
        return uri;
    }

    public void setUri(long uri) {
        this.uri = uri;
    }

    public String getConv_id() {
        return conv_id;
    }

    public void setConv_id(String conv_id) {
        this.conv_id = conv_id;
    }

    public String getPsp_name() {
        return psp_name;
    }

    public void setPsp_name(String psp_name) {
        this.psp_name = psp_name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getIs_visible() {
        return is_visible;
    }

    public void setIs_visible(int is_visible) {
        this.is_visible = is_visible;
    }

    public int getWeight() {
        return weight;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    @Override
    public boolean equals(Object o) {
        // Compares psp_id alone and ignores every other field, so an account fetched again after
        // it changed still equals the old copy.
        return o instanceof OfficialAccountDetail && ((OfficialAccountDetail) o).psp_id == psp_id;
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id into 32 bits the same way Long.hashCode does, which keeps the hash
        // consistent with equals. For example, psp_id 2^32 + 5 has a high word of 1 and a low word
        // of 5, and 1 ^ 5 gives 4.
        return (int) (psp_id ^ (psp_id >>> 32));
    }
}
