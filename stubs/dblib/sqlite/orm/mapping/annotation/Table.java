// Stand-in for the dblib SQLite ORM's @Table annotation (dblib.sqlite.orm.mapping.annotation.Table):
// names the table a model class maps to.
package dblib.sqlite.orm.mapping.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Table {
    String name();
}
