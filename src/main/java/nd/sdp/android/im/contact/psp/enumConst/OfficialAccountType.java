package nd.sdp.android.im.contact.psp.enumConst;

/**
 * Kind of an official account, as the server writes it in its type field.
 */
public enum OfficialAccountType {
    OfficialAccountAll("ALL"), TYPE_ENT("ENT"), TYPE_SUB("SUB");

    private final String value;

    OfficialAccountType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
