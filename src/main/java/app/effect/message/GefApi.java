package app.effect.message;

import app.license.util.BaseApi;

/**
 * The API of the GEF.
 */
public interface GefApi extends BaseApi {}
