// Stand-in for the dblib SQLite ORM's @Column annotation (dblib.sqlite.orm.mapping.annotation.Column):
// names the column a field maps to.
package dblib.sqlite.orm.mapping.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Column {
    String name();
}
