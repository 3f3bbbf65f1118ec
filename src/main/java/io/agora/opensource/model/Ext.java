package io.agora.opensource.model;

import java.io.Serializable;

/**
 * Details of the other user that the call server sends with a heartbeat (field
 * "curDiamondDetailsInfo"), shown to anchors on the call screen.
 */
public class Ext implements Serializable {

    private static final long serialVersionUID = 1L;

    /** Where the other user is. */
    private String location;
    /** The other user's diamond balance. */
    private String accountDia;

    /** @return where the other user is, may be empty */
    public String getLocation() {
        return location;
    }

    /** @return the other user's diamond balance, may be empty */
    public String getAccountDia() {
        return accountDia;
    }
}
