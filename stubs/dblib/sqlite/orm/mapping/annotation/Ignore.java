// Stand-in for the dblib SQLite ORM's @Ignore annotation (dblib.sqlite.orm.mapping.annotation.Ignore):
// marks a field that is not stored.
package dblib.sqlite.orm.mapping.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Ignore {
}
