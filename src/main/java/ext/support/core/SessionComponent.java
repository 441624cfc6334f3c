package ext.support.core;

/**
 * Type of the lesson player's session component field. The present code declares the field but
 * neither sets nor reads it, so the type has no members yet.
 */
public interface SessionComponent {
}
