/*
 * Schema migration that adds a TEXT column for display_name to the EleContinueStudyInfo table. The
 * column name is read from the generated EleContinueStudyInfo_Table, so it follows the model
 * field.
 */
package com.nd.hy.android.elearning.mystudy.db;

import com.nd.hy.android.elearning.mystudy.module.EleContinueStudyInfo;
import com.nd.hy.android.elearning.mystudy.module.EleContinueStudyInfo_Table;
import com.raizlabs.android.dbflow.sql.SQLiteType;
import com.raizlabs.android.dbflow.sql.migration.AlterTableMigration;

public class Migration_3121_EleContinueStudyInfo extends AlterTableMigration<EleContinueStudyInfo> {

    public Migration_3121_EleContinueStudyInfo(Class<EleContinueStudyInfo> table) {
        super(table);
    }

    @Override
    public void onPreMigrate() {
        // Runs the base hook first, then queues the column; AlterTableMigration issues the ALTER
        // TABLE later, when the migration runs.
        super.onPreMigrate();
        addColumn(SQLiteType.TEXT, EleContinueStudyInfo_Table.display_name.getNameAlias().getQuery());
    }
}
