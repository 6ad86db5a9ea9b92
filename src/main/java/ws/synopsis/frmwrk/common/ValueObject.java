package ws.synopsis.frmwrk.common;

import java.io.Serializable;

/**
 * La clase <code>ValueObject</code> es usada por las interfaces remotas
 * para modelar datos.
 *
 */

public abstract class ValueObject implements Serializable { }
