// Replacement for the jorms ORM (its maker's library, not to be had here), written from BlockLock's
// calls: tables from annotated classes, stored in MariaDB over JDBC.
package com.github.sebyplays.jorms.utils.annotations;

import com.github.sebyplays.jorms.utils.ColumnType;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** A field stored in a column of its own name. */
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Column {

    ColumnType type();

    boolean primaryKey() default false;
}
