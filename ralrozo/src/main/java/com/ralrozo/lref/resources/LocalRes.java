/*
 * Contract for a local resource exposing two non-null relative paths.
 */
package com.ralrozo.lref.resources;

import javax.annotation.Nonnull;

public interface LocalRes {
    @Nonnull String getRelativePath();
    @Nonnull String getCloudRelativePath();
}
