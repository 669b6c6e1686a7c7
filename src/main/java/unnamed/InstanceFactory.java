/*
 * create returns an untyped Object, so callers must cast the result.
 */
package unnamed;

interface InstanceFactory {
    Object create();
}
