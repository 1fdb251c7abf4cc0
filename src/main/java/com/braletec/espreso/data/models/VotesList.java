/*
 * Named list of Long values with no added behavior.
 */
package com.braletec.espreso.data.models;

import java.util.ArrayList;

public class VotesList extends ArrayList<Long> {
}
