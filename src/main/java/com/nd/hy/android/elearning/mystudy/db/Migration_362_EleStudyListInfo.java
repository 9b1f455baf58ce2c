/*
 * Schema migration that adds an INTEGER count column to the EleStudyListInfo table. The column
 * name comes from the generated EleStudyListInfo_Table, so it matches the model.
 */
package com.nd.hy.android.elearning.mystudy.db;

import com.nd.hy.android.elearning.mystudy.module.EleStudyListInfo;
import com.nd.hy.android.elearning.mystudy.module.EleStudyListInfo_Table;
import com.raizlabs.android.dbflow.sql.SQLiteType;
import com.raizlabs.android.dbflow.sql.migration.AlterTableMigration;

public class Migration_362_EleStudyListInfo extends AlterTableMigration<EleStudyListInfo> {

    public Migration_362_EleStudyListInfo(Class<EleStudyListInfo> table) {
        super(table);
    }

    @Override
    public void onPreMigrate() {
        // addColumn only records the column definition; the ALTER TABLE statement is executed
        // later, during migrate.
        addColumn(SQLiteType.INTEGER,EleStudyListInfo_Table.count.getNameAlias().getQuery());
    }
}
