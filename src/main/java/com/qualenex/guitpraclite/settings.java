package com.qualenex.guitpraclite;

/** Module named only as a field type by the other modules; it holds nothing. */
public class settings{
}
