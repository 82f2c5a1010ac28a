/*
 * Bundles the modes and new parameters that InterfaceDbParser.parse returns; the constructor
 * stores both list references as given.
 */
package se.zaldarel.acs.interfacedb;

import java.util.List;

public class ParseResult {

	public List<Mode> modes = null;
	public List<UsecaseParameter> parameters = null;

	public ParseResult(List<Mode> modes, List<UsecaseParameter> parameters) {
		this.modes = modes;
		this.parameters = parameters;
	}
}
