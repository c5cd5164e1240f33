package com.beltanor.independencephotoframe.alphas;

/**
 * Element type of the Firebase "apps" list; the elements are HashMaps at run time.
 */
public interface POJO {
}
