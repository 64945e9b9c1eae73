package com.selsalix.motionvibe

/** The white-label builds; the running one comes from `BuildConfig.FLAVOR`. */
enum class Flavor {
    /**
     * Each name must match a BuildConfig.FLAVOR value exactly, because flavor is found with
     * valueOf.
     */
    americanfamilyfitness, balancegym, californiafamilyfitness, cambridgegroup, centeredfitness,
    coloradoathleticclub, copperminefitness, copperunion, crossroadfitness, dynamicdimensions,
    fitnessedge, fitnessformula, focusonfitness, galterlifecenter, ggorange, goldsbangor, goldsmd,
    headwaters, healthsport, healthtrax, ironboundgym, jccns, jccweinstein, johnreed,
    justmoveathletic, kohlsfitness, marylandathleticclub, mayfair, merritgoogle, mossa,
    nasastarport, newmexicosportswellness, newmilford, newtowncc, nikegoogle, onelifegoogle,
    ontario, p2pfitness, rockcreek, shgoogle, tilton, townplacefitness, transformationsfitness,
    villasport, wac, westlafayette, xtremefitnesssolutions, ymcaacrc, ymcaaustin, ymcablackhawk,
    ymcaboston, ymcabrbooking, ymcacapecod, ymcacentralny, ymcafoothills, ymcagallatinvalley,
    ymcaglensfalls, ymcahampshire, ymcahonolulu, ymcahopkinsville, ymcainlandnw, ymcakalamazoo,
    ymcakeenefamily, ymcalongbeach, ymcalosalamos, ymcamankatofamily, ymcamarshall,
    ymcamarshalltown, ymcamerrimackvalley, ymcametronorth, ymcamontclair, ymcanorthwestern,
    ymcaoldcolony, ymcaracinefamily, ymcariverbrook, ymcatulsa, ymcawestportweston, yvibe;

    companion object {
        /**
         * Resolved once, on first use. A FLAVOR with no matching constant throws
         * IllegalArgumentException there, which fails the class initialisation.
         */
        val flavor: Flavor = valueOf(BuildConfig.FLAVOR)

        /** The same as [flavor], for the callers that ask for it as a function. */
        @JvmName("currentFlavor")
        fun getFlavor(): Flavor = flavor

        /** The Onelife / Sports & Health family, whose members check in at the club through the API. */
        fun isMainFlavours(): Boolean = flavor == onelifegoogle || flavor == shgoogle
    }
}
