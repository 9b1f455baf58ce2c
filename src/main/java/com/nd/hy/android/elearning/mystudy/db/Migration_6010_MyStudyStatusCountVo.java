/*
 * Schema migration that adds an INTEGER require_course_count column to the MyStudyStatusCountVo
 * table. The name is read from the generated MyStudyStatusCountVo_Table, which keeps it in step
 * with the model's field.
 */
package com.nd.hy.android.elearning.mystudy.db;

import com.nd.hy.android.elearning.mystudy.module.MyStudyStatusCountVo;
import com.nd.hy.android.elearning.mystudy.module.MyStudyStatusCountVo_Table;
import com.raizlabs.android.dbflow.sql.SQLiteType;
import com.raizlabs.android.dbflow.sql.migration.AlterTableMigration;

    public class Migration_6010_MyStudyStatusCountVo extends AlterTableMigration<MyStudyStatusCountVo> {



        public Migration_6010_MyStudyStatusCountVo(Class<MyStudyStatusCountVo> table) {
            super(table);
        }

        @Override
        public void onPreMigrate() {
            // Queues one column; existing rows get NULL in it once the ALTER TABLE runs.
            addColumn(SQLiteType.INTEGER, MyStudyStatusCountVo_Table.require_course_count.getNameAlias().getQuery());
        }
    }
