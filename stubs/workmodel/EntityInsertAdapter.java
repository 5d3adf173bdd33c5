// Stand-in for work-runtime's generated DAO insert adapters (private in the served library).
package workmodel;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.work.impl.model.Dependency;
import androidx.work.impl.model.Preference;
import androidx.work.impl.model.WorkName;
import androidx.work.impl.model.WorkTag;

/**
 * Kind 0 inserts a Dependency, 1 a WorkTag, 3 a Preference and 6 a WorkName.
 */
public final class EntityInsertAdapter extends EntityInsertionAdapter<Object> {
    private final int kind;

    public EntityInsertAdapter(RoomDatabase database, int kind) {
        super(database);
        this.kind = kind;
    }

    @Override
    public String createQuery() {
        // Any kind other than 1, 3 or 6, such as 2, gets the Dependency query, and bind below then
        // casts the entity to Dependency, so any other entity type throws ClassCastException.
        switch (kind) {
            case 1:
                return "INSERT OR IGNORE INTO `WorkTag` (`tag`,`work_spec_id`) VALUES (?,?)";
            case 3:
                return "INSERT OR REPLACE INTO `Preference` (`key`,`long_value`) VALUES (?,?)";
            case 6:
                return "INSERT OR IGNORE INTO `WorkName` (`name`,`work_spec_id`) VALUES (?,?)";
            default:
                return "INSERT OR IGNORE INTO `Dependency` (`work_spec_id`,`prerequisite_id`) VALUES (?,?)";
        }
    }

    @Override
    protected void bind(SupportSQLiteStatement statement, Object entity) {
        switch (kind) {
            case 1:
                statement.bindString(1, ((WorkTag) entity).tag);
                statement.bindString(2, ((WorkTag) entity).workSpecId);
                return;
            case 3: {
                Preference preference = (Preference) entity;
                statement.bindString(1, preference.mKey);
                if (preference.mValue == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindLong(2, preference.mValue);
                }
                return;
            }
            case 6:
                statement.bindString(1, ((WorkName) entity).name);
                statement.bindString(2, ((WorkName) entity).workSpecId);
                return;
            default:
                statement.bindString(1, ((Dependency) entity).workSpecId);
                statement.bindString(2, ((Dependency) entity).prerequisiteId);
        }
    }
}
