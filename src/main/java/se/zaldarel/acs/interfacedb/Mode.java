package se.zaldarel.acs.interfacedb;

import java.util.ArrayList;
import java.util.List;

import se.zaldarel.acs.api.Usecase;

/**
 * InterfaceDatabase mode
 */
public class Mode {
	/** Mode name */
	public String name;

	/** Usecase */
	public Usecase usecase;

	/** Mode parameters */
	public List<UsecaseParameter> parameters;

    /** Eq bands */
    public EqBands eqBands;

	/**
	 * Constructor
	 * @param name name of mode
	 * @param usecase usecase
	 */
	public Mode(String name, Usecase usecase) {
		this.name = name;
		this.usecase = usecase;
		// Both lists start empty so the parser can append to them without null checks.
		parameters = new ArrayList<UsecaseParameter>();
        eqBands = new EqBands();
	}
}
