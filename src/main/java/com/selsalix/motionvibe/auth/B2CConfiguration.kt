/*
 * Holds the sign-in tenant, host, policy and scope strings; the authority URL joins the host, the
 * tenant and the first listed policy, so the order of policies matters.
 */
package com.selsalix.motionvibe.auth

object B2CConfiguration {

    const val tenantName = "exampleclub.onmicrosoft.example"
    const val azureAdB2CHostName = "exampleclub.b2clogin.example"

    val policies: Array<String> =
        arrayOf(
            "B2C_1_villasport_com_sign_in"
        )


    val scopes: Array<String>
        get() = arrayOf("https://$tenantName/exampleapp-uat/user_impersonation")

    val authorityFromPolicyName: String
        get() = "https://" + azureAdB2CHostName + "/" + tenantName + "/" + policies[0]
}
