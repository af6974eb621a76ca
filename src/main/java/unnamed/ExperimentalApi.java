package unnamed;

import androidx.annotation.RequiresOptIn;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Marks a declaration whose use requires an explicit opt-in.
 */
@Retention(RetentionPolicy.CLASS)
@RequiresOptIn
public @interface ExperimentalApi {}
