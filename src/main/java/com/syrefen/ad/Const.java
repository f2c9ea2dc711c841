/*
 * Serves fixed lookup tables through plain static getters: the test names per type, and the
 * translation languages as codes beside their display names. Only the count of tests is computed,
 * so callers index the arrays directly with type and test numbers.
 */
package com.syrefen.ad;

/**
 * Test names of each type, indexed by test number; entry 0 is the instructions row. The tests
 * themselves are assets/<type>/<test>.xml. Languages for translation come as two parallel arrays,
 * entry 0 standing for the device's language.
 */
class Const {

	/**
	 * The row index is the type number, 0 to 4; within a row the index is the test number, so
	 * entry 35 of type 0 is the -ed and -ing adjectives test.
	 */
	private static final String[][] testNames = {
		{ "Instructions", "Present simple", "Present continuous", "Present simple or continuous",
			"Past simple", "Past continuous", "Present perfect", "Present perfect continuous",
			"Present perfect or past simple", "Past perfect", "Future: will and going to",
			"Future continuous and future perfect", "Used to and would", "Can and could",
			"Must and have to", "Should and ought to", "May, might and must", "Passive voice",
			"Reported speech", "First conditional", "Second conditional", "Third conditional",
			"Wish and if only", "Gerund or infinitive", "Question tags", "Indirect questions",
			"Relative clauses", "Articles", "Countable and uncountable nouns", "Some, any and no",
			"Much, many and a lot of", "Few, a few, little and a little", "Comparatives",
			"Superlatives", "Adjectives and adverbs", "Adjectives ending in -ed and -ing",
			"Possessives", "Pronouns", "Prepositions of time", "Prepositions of place",
			"Prepositions of movement", "Phrasal verbs", "Conjunctions", "So and such",
			"Too and enough", "Both, either and neither", "All, each and every",
			"Have something done", "Make and do", "Say and tell", "Irregular verbs",
			"There is and there are", "Verbs and prepositions", "Adjectives and prepositions",
			"Word order", "Although, despite and however", "Mixed tenses I", "Mixed tenses II",
			"Reading: Parliamentary candidate I (part 1)", "Reading: Parliamentary candidate I (part 2)",
			"Reading: Parliamentary candidate II", "Reading: Parliamentary candidate III" },
		{ "Instructions", "Home and family", "Travel and work" },
		{ "Instructions", "Nouns and adjectives", "Verbs and adverbs" },
		{ "Instructions", "Idioms I", "Idioms II" },
		{ "Instructions", "Find the error I", "Find the error II" } };

	/**
	 * Position i here and in languageNames describe the same language, as 3 gives de and German,
	 * so the two arrays must keep the same length and order.
	 */
	private static final String[] languages = { "", "ar", "cs", "de", "es", "fr", "it", "ja",
		"pl", "pt", "ru", "sk", "tr", "uk", "zh-CN" };

	private static final String[] languageNames = { "Default", "Arabic", "Czech", "German",
		"Spanish", "French", "Italian", "Japanese", "Polish", "Portuguese", "Russian", "Slovak",
		"Turkish", "Ukrainian", "Chinese" };

	static String[] getTestNamesLang(int type) {
		// Gives the row itself, with the instructions entry at 0, so names[test] needs no offset.
		return testNames[type];
	}

	/** The number of tests of a type, which is also its last test number. */
	static int getSize(int type) {
		// Type 0 has 62 entries, so 61 tests; types 1 to 4 have 3 entries, so 2 tests each, 69 in
		// all.
		return testNames[type].length - 1;
	}

	static String[] getLanguages() {
		// Callers share this array, so a write into it changes it for every later caller.
		return languages;
	}

	static String[] getLanguageNames() {
		return languageNames;
	}
}
