/*
 * The ORMLite row of table pbl_badge. id is the primary key, so one row per badge id. The other
 * three columns are null when the request map lacked them. The public no-argument constructor lets
 * ORMLite build the rows it reads, and the package-private one is what BudgeDb uses to insert.
 */
package com.nd.pbl.pblcomponent.base.badge;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/** A red dot (badge) another component sent: its id, component, type and message. */
@DatabaseTable(tableName = "pbl_badge")
public class BudgeInfo {
    /**
     * Primary key, so createOrUpdate and deleteById work on this value.
     */
    @DatabaseField(id = true)
    private String id;
    @DatabaseField
    private String componentName;
    @DatabaseField
    private String type;
    @DatabaseField
    private String message;

    /**
     * Needed by ORMLite to create objects for queried rows.
     */
    public BudgeInfo() {
    }

    BudgeInfo(String id, String componentName, String type, String message) {
        this.id = id;
        this.componentName = componentName;
        this.type = type;
        this.message = message;
    }

    public String getId() {
        return id;
    }

    public String getComponentName() {
        return componentName;
    }

    public String getType() {
        return type;
    }

    public String getMessage() {
        return message;
    }
}
