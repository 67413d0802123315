/*
 * Abstract base type with no members of its own.
 */
package proto.model;

public abstract class ProtoBase {
}
