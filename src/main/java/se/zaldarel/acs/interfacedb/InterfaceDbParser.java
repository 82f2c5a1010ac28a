package se.zaldarel.acs.interfacedb;

import android.util.Log;
import android.util.Xml;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import app.common.text.builder.MessageBuilder;

import se.zaldarel.acs.api.Usecase;

/**
 * Parse an InterfaceDb xml document into modes and UsecaseParameter objects.
 */
public final class InterfaceDbParser {
	/**
	 * Namespace processing is off, so a null namespace makes tag and attribute lookups match plain
	 * names.
	 */
	public static final String ns = null;

	/**
	 * Parse the parameters whose ids are not already in parameters, and the
	 * modes, of all Usecases.
	 *
	 * @param in The stream to read the xml document from
	 * @param parameters The list of already added parameters.
	 * @return list of modes and parameters
	 * @throws XmlPullParserException
	 * @throws IOException
	 */
	public static ParseResult parse(InputStream in,
			List<UsecaseParameter> parameters) throws XmlPullParserException,
			IOException {

		// Expected nesting is InterfaceDb > Usecases > Usecase > Parameters or Modes > Parameter
		// or Mode > Parameter or EQ. Each loop below Usecases stays at or below its own level's
		// depth and exits at its own element's end tag, so a sibling that follows without
		// whitespace is read by the parent.
		XmlPullParser parser = Xml.newPullParser();
		parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
		parser.setInput(in, null);

		parser.nextTag(); // first tag
		// Throws XmlPullParserException if the root element is not InterfaceDb.
		parser.require(XmlPullParser.START_TAG, ns, "InterfaceDb");

		List<UsecaseParameter> candidates = new ArrayList<UsecaseParameter>();
		List<Mode> modes = new ArrayList<Mode>();

		parser.next();
		int depth = parser.getDepth();
		int type;
		// The loop ends once depth falls below 1, which happens after the root element has closed.
		while (depth >= 1) {
			type = parser.getEventType();
			if(type == XmlPullParser.START_TAG && parser.getName().equals("Usecases")) {

				parser.require(XmlPullParser.START_TAG, ns, "Usecases");

				depth = parser.getDepth();
				type = parser.getEventType();
				while (depth >= 2) {
					if(type == XmlPullParser.START_TAG && parser.getName().equals("Usecase")) {

						String name = parser.getAttributeValue(ns, "name");

						// The name attribute must equal "USECASE_" plus an enum constant name.
						// With no match, usecase stays null and the element is only logged.
						Usecase usecase = null;
						for (Usecase current : EnumSet.allOf(Usecase.class)) {
							String currentUsecaseName = MessageBuilder.start("USECASE_").append(current.name()).toString();
							if (currentUsecaseName.equals(name)) {
								usecase = current;
								break;
							}
						}

						if (usecase != null) {
							parser.next();
							depth = parser.getDepth();
							type = parser.getEventType();
							while (depth >= 3 && !(type == XmlPullParser.END_TAG && depth == 3)) {
								if(type == XmlPullParser.START_TAG && parser.getName().equals("Parameters")) {
									parser.require(XmlPullParser.START_TAG, ns, "Parameters");

									// read parameters
									depth = parser.getDepth();
									type = parser.getEventType();
									while (depth >= 4 && !(type == XmlPullParser.END_TAG && depth == 4)) {
										if(type == XmlPullParser.START_TAG && parser.getName().equals("Parameter")) {
											// Returns null when id is missing or already in the
											// caller's list. Only the caller's list is checked,
											// not candidates.
											UsecaseParameter parameter = readParameter(parser, parameters, usecase);
											if (parameter != null) {
												candidates.add(parameter);
											} else {
												Log.e("se.zaldarel.acs", "Parameter without ID ignored");
											}

											/* Skip trailing stuff until end of parameter */
											while (parser.next() != XmlPullParser.END_TAG
													|| !parser.getName().equals("Parameter")) {
												// Continue reading until end of Parameter is reached
											}
										}

										type = parser.next();
										depth = parser.getDepth();
									}
								}
								else if(type == XmlPullParser.START_TAG && parser.getName().equals("Modes")) {

									parser.require(XmlPullParser.START_TAG, ns, "Modes");

									// read modes
									depth = parser.getDepth();
									type = parser.getEventType();
									while (depth >= 4 && !(type == XmlPullParser.END_TAG && depth == 4)) {
										if(type == XmlPullParser.START_TAG && parser.getName().equals("Mode")) {
											String modeName = parser.getAttributeValue(ns, "name");
											if (modeName != null) {
												Mode mode = new Mode(modeName,
														usecase);

												depth = parser.getDepth();
												parser.require(XmlPullParser.START_TAG, ns, "Mode");

												depth = parser.getDepth();
												type = parser.getEventType();
												while(depth >= 5 && !(type == XmlPullParser.END_TAG && depth == 5)) {
													if (type == XmlPullParser.START_TAG
															&& parser.getName().equals("Parameter")) {

														UsecaseParameter modeParameter = null;
														String idString = parser.getAttributeValue(ns, "id");

														// Mode parameters take the value attribute, not
														// defaultValue, and are dropped when it is missing.
														// A non-numeric id throws NumberFormatException,
														// which is not caught in this method.
														if (idString != null && !hasParameterWithId(Integer.parseInt(idString), parameters)) {
															String defaultValueString = parser.getAttributeValue(ns, "value");
															if (defaultValueString != null) {

																String parameterName = parser.getAttributeValue(ns, "name");

																modeParameter = new UsecaseParameter(idString, defaultValueString, parameterName, usecase);
															}
														}

														if (modeParameter != null) {
															mode.parameters.add(modeParameter);
														} else {// TODO, handle error case
															Log.e("se.zaldarel.acs", "Mode parameter without ID or Value set ignored");
														}
														// Consumes events up to the first end tag, which for
														// an element without children is this Parameter's
														// own end tag.
														while (parser.next() != XmlPullParser.END_TAG) {
															// Continue reading until end of Parameter is reached
														}
													}
													else if (type == XmlPullParser.START_TAG
															&& parser.getName().equals("EQ")) {

														EqBand eqBand = null;
                                                        String bandString = parser.getAttributeValue(ns, "band");
														if (bandString != null) {
                                                            String valueString = parser.getAttributeValue(ns, "value");

                                                            if (valueString != null) {
                                                                try {
                                                                    // A non-numeric band or value drops only this EQ
                                                                    // element; the parse carries on.
                                                                    int band = Integer.parseInt(bandString);
                                                                    float value = Float.parseFloat(valueString);

                                                                    eqBand = new EqBand(band, value);
                                                                } catch (NumberFormatException e) {
                                                                    // Some error in xml
                                                                    eqBand = null;
                                                                }
                                                            }
														}

														if (eqBand != null) {

                                                            /* Check for duplicate band's and skip them */
                                                            boolean duplicate = false;
                                                            // The first occurrence of a band number wins. Later
                                                            // EQ elements with the same band are discarded
                                                            // without a log.
                                                            for (EqBand band : mode.eqBands.bands) {
                                                                if (band.band == eqBand.band) {
                                                                    duplicate = true;
                                                                    break;
                                                                }
                                                            }

                                                            if (!duplicate) {
                                                                mode.eqBands.bands.add(eqBand);
                                                            }
														} else {// TODO, handle error case
															Log.e("se.zaldarel.acs", "Mode eqBand without ID or Value set ignored");
														}
														while (parser.next() != XmlPullParser.END_TAG) {
															// Continue reading until end of EQ is reached
														}
													}

													type = parser.next();
													depth = parser.getDepth();
												}

												// Added even when none of its parameters or EQ bands
												// were accepted.
												modes.add(mode);

											} else { // TODO, handle error case
												Log.e("se.zaldarel.acs", "Mode without name ignored");
											}
										}

										type = parser.next();
										depth = parser.getDepth();
									}
								}

								type = parser.next();
								depth = parser.getDepth();
							}

						} else {
							Log.e("se.zaldarel.acs", "Unkown usecase read: " + name);
						}
					}

					type = parser.next();
					depth = parser.getDepth();
				}
			}

			type = parser.next();
			depth = parser.getDepth();
		}

		// assign a list of all modes from all use cases
		return new ParseResult(modes, candidates);
	}

	/**
	 * A parameter parser function
	 *
	 * @param parser parser to read from
	 * @param parameters previously read parameters
	 * @param usecase parameter usecase
	 * @return parameter
	 */
	private static UsecaseParameter readParameter(XmlPullParser parser,
			List<UsecaseParameter> parameters, Usecase usecase) {

		UsecaseParameter result = null;
		String idString = parser.getAttributeValue(ns, "id");
		if (idString != null
				&& !hasParameterWithId(Integer.parseInt(idString), parameters)) {

            // A missing defaultValue becomes 0.0 rather than rejecting the parameter.
            String defaultValue = parser.getAttributeValue(ns, "defaultValue");

            if (defaultValue == null) {
                defaultValue = "0.0";
            }

			String name = parser.getAttributeValue(ns, "name");
			result = new UsecaseParameter(idString, defaultValue, name, usecase);
		}

		return result;
	}

	/**
	 * Linear scan by id. A null list throws NullPointerException.
	 */
	public static boolean hasParameterWithId(int id, List<UsecaseParameter> list) {
        for (UsecaseParameter parameter : list) {
            if (parameter.id == id) {
                return true;
            }
        }
        return false;
    }
}
