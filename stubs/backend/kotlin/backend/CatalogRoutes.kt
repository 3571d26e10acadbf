// Stand-in for the app's REST backend: app settings, countries/areas, home content, and the rental catalogue (cars,
// filters, companies, types, colours, stores, branches, packages, ratings, search, leasing plans).
package backend

import com.google.gson.JsonObject
import kotlin.math.ceil
import kotlin.math.floor
import kotlin.math.roundToInt

/**
 * Registers the catalogue routes: settings, countries and areas, home sections and rental cars.
 * Most car lists start from carsIn(countryId), pass through filtered() for the comma lists
 * companyIds, typeIds, colorIds and storeIds, and are paged four at a time by carPage. minRate
 * takes the lowest per-day rate of a car's colours for ?numOfDays, which is 0 when absent.
 * ?priceFrom and ?priceTo are compared against that rate, and cars/list/price rounds it outward,
 * so rates 12.4 and 30.1 give 12 and 31. search needs every word of ?query in the joined names,
 * store and model year, so an empty query finds nothing.
 */
private fun Req.days() = qi("numOfDays") ?: 0
/** Car lists come in pages of [CAR_PAGE] (the app asks for ?page only). */
const val CAR_PAGE = 4
private fun Req.carPage(list: List<JsonObject>) = page(list.map { st.carJson(it, days(), userOrNull) }, CAR_PAGE)
private fun Req.car(id: Int?) = st.byId(st.carsIn(countryId), id, "Car")
/** Lowest price per day of a car's colours for the asked number of days. */
private fun Req.minRate(c: JsonObject) = c.objs("colors").minOf { st.rate(it, days()) }

/** Cars of the request's country filtered on companyIds, typeIds, colorIds and storeIds (comma lists). */
private fun Req.filtered(): List<JsonObject> {
    val companies = qInts("companyIds"); val types = qInts("typeIds"); val colors = qInts("colorIds"); val stores = qInts("storeIds")
    return st.carsIn(countryId).filter { c ->
        (companies.isEmpty() || st.company(c).i("id") in companies) && (types.isEmpty() || st.carType(c).i("id") in types) &&
            (colors.isEmpty() || c.objs("colors").any { it.i("colorId") in colors }) && (stores.isEmpty() || c.i("storeId") in stores)
    }
}

private fun State.similar(car: JsonObject) =
    carsIn(store(car.i("storeId")).i("countryId")!!).filter { it.i("id") != car.i("id") && carType(it).i("id") == carType(car).i("id") }

private fun State.leasingPlanJson(car: JsonObject, p: JsonObject) = p.pick("period", "monthlyInstallment", "advancePayment", "periodTypeId", "id", "carId").apply {
    val t = byId(leasingPeriodTypes, p.i("periodTypeId"), "Period type")
    put("periodTypes", j("nameId" to t.i("id"), "periodTypeTranslation" to t.o("name"), "id" to t.i("id")))
    put("storeId", car.i("storeId")); put("status", "active")
}

private fun State.carDetailsJson(car: JsonObject, days: Int, u: JsonObject?) = car.pick(
    "id", "modelYear", "discountPercentage", "daysOfDiscount", "maxDiscount", "limitKm", "extraLimitFee", "specifications"
).apply {
    val m = carModel(car)
    put("name", carName(car)); put("hasPackage", packagesOf(car).isNotEmpty())
    put("model", j("id" to m.i("id"), "name" to m.o("name"), "carType" to carType(car), "seatsCount" to m.i("seatsCount")))
    put("company", company(car).deepCopy().apply { put("count", cars.count { company(it).i("id") == i("id") }); put("hasCars", true) })
    put("store", storeJson(store(car.i("storeId")))); put("isFavorite", isFavorite(u, car.i("id")))
    put("carColorDetails", car.objs("colors").map { c ->
        j("carColor" to colorJson(c.i("colorId")), "id" to c.i("id"), "pricePerDay" to rate(c, maxOf(days, 1)), "pricingList" to pricingJson(c, days),
            "carImage" to j("id" to c.i("id"), "imagePath" to c.s("image")),
            "carDetails" to c.objs("units").map { un ->
                un.pick("id", "kilometers", "licenceExpiryDate").apply {
                    put("licenceImage", "http://127.0.0.1/img/licences/${un.i("id")}.png")
                    put("status", if (unitBusy(un.i("id"))) "rented" else un.s("status")); put("branch", branchJson(branch(un.i("branchId"))!!))
                }
            })
    })
    put("rating", carRating(car)); put("isSimilarCars", similar(car).isNotEmpty())
}

fun Router.catalogRoutes() {
    get("countries") { page(st.countries.map(st::countryJson)) }
    get("areas") { st.areas.filter { it.i("countryId") == countryId && it.i("parentId") == null }.map(st::areaTree) }
    get("configurations") {
        // The about-us pages are this server's own (about/en, about/ar), named relative to its address in the seed.
        st.configurations.map { c -> if (c.s("key") != "aboutus") c else c.deepCopy().apply { o("value")!!.let { v -> v.keySet().forEach { v.put(it, st.baseUrl() + v.s(it)) } } } }
    }
    get("services") { st.services.map { it.deepCopy().apply { put("isSelected", false) } } }
    get("onboarding") { st.onboarding.sortedBy { it.i("order") } }
    get("apiKeys/validate-version") { st.version }
    get("ads") { st.ad }
    get("user-address-type") { st.addressTypes }
    get("rating/constants") { st.rateConstants.map { it.deepCopy().apply { put("score", 0.0) } } }

    get("home/car-rent-description") { st.homeSections.o("car-rent-description") }
    get("home/car-wash-description") { st.homeSections.o("car-wash-description") }
    get("home/car-rent-content") {
        val leasing = q("type")?.contains("leas", true) == true
        val cars = st.carsIn(countryId)
        val brands = st.companies.filter { co -> cars.any { st.company(it).i("id") == co.i("id") } }.map { co ->
            co.pick("name", "logo", "id").apply {
                put("ordersCount", st.orders.count { o -> st.cars.firstOrNull { it.i("id") == o.i("carId") }?.let { st.company(it).i("id") } == co.i("id") })
            }
        }
        val featured = cars.filter { c -> if (leasing) st.leasingPlans.any { it.i("carId") == c.i("id") } else c.b("featured") }.map { c ->
            val plan = st.leasingPlans.filter { it.i("carId") == c.i("id") }.minByOrNull { it.d("monthlyInstallment")!! }
            val color = c.objs("colors").first()
            j("id" to c.i("id"), "carName" to st.carName(c), "companyLogo" to st.company(c).s("logo"), "carImage" to color.s("image"),
                "advancePayment" to (plan?.d("advancePayment") ?: 0.0), "installment" to (plan?.d("monthlyInstallment") ?: 0.0),
                "storeName" to st.store(c.i("storeId")).o("name"), "pricePerDay" to st.rate(color, 1), "isFavorite" to st.isFavorite(userOrNull, c.i("id")))
        }
        j("brands" to j("title" to name("Top brands", "أشهر العلامات"), "content" to brands),
            "featuredCars" to j("title" to if (leasing) name("Leasing offers", "عروض التأجير التمويلي") else name("Featured cars", "سيارات مميزة"), "content" to featured))
    }

    get("types") { st.types }
    get("types/list") {
        val cars = st.carsIn(countryId)
        val list = st.types.map { t -> t.pick("id", "name", "logo").apply { put("carCount", cars.count { st.carType(it).i("id") == t.i("id") }) } }
        qi("limit")?.let { list.take(it) } ?: list
    }
    get("colors") { st.colors.map { st.colorJson(it.i("id")) } }
    get("companies") {
        val cars = st.carsIn(countryId)
        val list = st.companies.map { co ->
            val n = cars.count { st.company(it).i("id") == co.i("id") }
            co.deepCopy().apply { put("count", n); put("hasCars", n > 0) }
        }
        if (qb("loadAll")) list else page(list.filter { it.b("hasCars") })
    }
    get("company/{id}/models") {
        st.byId(st.companies, pi(0), "Company")
        st.models.filter { it.i("companyId") == pi(0) }.map {
            j("id" to it.i("id"), "name" to it.o("name"), "carType" to st.byId(st.types, it.i("typeId"), "Type"), "seatsCount" to it.i("seatsCount"))
        }
    }
    get("stores") { page(st.stores.filter { it.i("countryId") == countryId }.map(st::storeJson)) }
    get("store-info/{id}") {
        val s = st.store(pi(0))
        val first = qi("pickupBranchId")
        j("branches" to s.objs("branches").sortedBy { if (it.i("id") == first) 0 else 1 }.map(st::branchJson),
            "open24hours" to s.b("open24hours"), "paymentMethods" to s.ints("paymentMethodIds").map { st.paymentJson(st.paymentMethod(it)) },
            "shifts" to (0..6).map { d ->
                val closed = d in s.ints("closedDays")
                j("closed" to closed, "day" to d,
                    "shifts" to if (closed) emptyList() else listOf(j("deletedAt" to null, "from" to s.s("from"), "id" to d + 1, "to" to s.s("to"))))
            },
            "storeName" to s.o("name"), "storePolices" to s.objs("policies"), "storeLogo" to s.s("logo"))
    }

    get("cars") {
        val from = qd("priceFrom")?.takeIf { it > 0 }
        val to = qd("priceTo")?.takeIf { it > 0 }
        carPage(filtered().filter { c -> minRate(c).let { (from == null || it >= from) && (to == null || it <= to) } })
    }
    get("cars/list/price") {
        val rates = filtered().map { minRate(it) }
        j("minPrice" to (rates.minOrNull()?.let { floor(it).toInt() } ?: 0), "maxPrice" to (rates.maxOrNull()?.let { ceil(it).toInt() } ?: 0))
    }
    get("cars/top-rated") {
        st.carsIn(countryId).mapNotNull { c -> st.carRating(c)?.let { c to it.d("totalAvg")!! } }.sortedByDescending { it.second }
            .map { st.carJson(it.first, days(), userOrNull) }
    }
    get("cars/get-available-branches") {
        val car = car(qi("carId"))
        val home = userOrNull?.let { u -> st.addresses.firstOrNull { it.i("userId") == u.i("id") } }
        st.store(car.i("storeId")).objs("branches")
            .filter { b -> car.objs("colors").any { c -> c.objs("units").any { it.i("branchId") == b.i("id") } } }
            .map { b ->
                val free = car.objs("colors").filter { st.freeUnits(it, b.i("id")).isNotEmpty() }
                st.branchJson(b).apply {
                    put("isAvailable", free.isNotEmpty()); put("isSelected", false)
                    put("distance", home?.let { km(it.d("latitude")!!, it.d("longitude")!!, b.d("latitude")!!, b.d("longitude")!!) } ?: 0.0)
                    put("colors", free.map { j("hex" to st.colorJson(it.i("colorId")).s("hex"), "colorId" to it.i("colorId"), "carColorDetailId" to it.i("id")) })
                }
            }
    }
    get("cars/similar/{id}") {
        val car = car(pi(0))
        st.similar(car).map { c ->
            val color = c.objs("colors").first()
            val unit = st.freeUnits(color).firstOrNull() ?: color.objs("units").first()
            j("branch" to st.branchJson(st.branch(unit.i("branchId"))!!), "carId" to c.i("id"), "extraLimitFee" to c.d("extraLimitFee")!!.roundToInt(),
                "limitKm" to c.i("limitKm"), "pricePerDay" to st.rate(color, 1), "store" to st.storeJson(st.store(c.i("storeId"))))
        }
    }
    get("cars/rating/{id}") {
        val car = car(pi(0))
        val rated = st.carRatings(car.i("id"))
        val avg = if (rated.isEmpty()) 0.0 else money(rated.sumOf { it.o("rating")!!.d("score")!! } / rated.size)
        j("numberOfRaters" to rated.size, "rateName" to st.rateName(avg), "totalAvg" to avg,
            "rates" to st.rateConstants.map { rc ->
                val scores = rated.mapNotNull { o -> o.o("rating")!!.objs("rates").firstOrNull { it.i("id") == rc.i("id") }?.d("score") }
                rc.pick("id", "name").apply { put("score", if (scores.isEmpty()) avg else money(scores.average())) }
            },
            "reviews" to rated.map { o ->
                val r = o.o("rating")!!
                val u = st.users.firstOrNull { it.i("id") == o.i("userId") }
                j("createdAt" to r.s("createdAt"), "review" to r.s0("comment"), "score" to r.d("score"), "userId" to o.i("userId"),
                    "firstName" to (u?.s("firstName") ?: ""), "lastName" to u?.s("lastName"))
            })
    }
    get("cars/{id}") {
        val car = car(pi(0))
        need(st.carAvailable(car), 409) { "This car is already rented" }
        st.carDetailsJson(car, days(), userOrNull)
    }
    get("featured-cars") { st.carsIn(countryId).filter { it.b("featured") }.map { st.carJson(it, days(), userOrNull) } }
    get("pinned-car") { j("title" to name("Newest cars", "أحدث السيارات"), "car" to st.carsIn(countryId).filter { it.b("pinned") }.map { st.carJson(it, days(), userOrNull) }) }
    get("companies/{id}/cars") { carPage(st.carsIn(countryId).filter { st.company(it).i("id") == pi(0) }) }
    get("types/{id}/cars") { carPage(st.carsIn(countryId).filter { st.carType(it).i("id") == pi(0) }) }
    get("types/{id}/similarCars") { carPage(st.carsIn(countryId).filter { st.carType(it).i("id") == pi(0) && it.i("id") != qi("carId") }) }
    get("car-packages/{carId}") {
        val car = car(pi(0))
        st.packagesOf(car, qi("pickupBranchId")).map { p ->
            j("carId" to car.i("id"), "id" to p.i("id"), "priceForTotalDays" to p.d("priceForTotalDays"), "isSelected" to false,
                "carPackage" to p.pick("id", "carPackageDesc", "carPackageName", "endDate", "numOfDays", "startDate", "type"))
        }
    }
    get("search") {
        val words = (q("query") ?: "").lowercase().split(" ").filter { it.isNotBlank() }
        val found = st.carsIn(countryId).filter { c ->
            val text = listOf(st.carName(c).s("en"), st.carName(c).s("ar"), st.carType(c).o("name")!!.s("en"),
                st.store(c.i("storeId")).o("name")!!.s("en"), c.s("modelYear")).joinToString(" ").lowercase()
            words.isNotEmpty() && words.all { it in text }
        }
        val p = page(found.map { st.carJson(it, days(), userOrNull).apply { put("msg", name("")); put("viewType", 0) } })
        Page(j("isDataFound" to found.isNotEmpty(), "items" to p.data,
            "msg" to if (found.isEmpty()) name("No cars match your search", "لا توجد سيارات مطابقة") else name("${found.size} cars found", "تم العثور على ${found.size} سيارات")), p.info)
    }

    get("leasing-plans") {
        val byCar = st.leasingPlans.groupBy { it.i("carId") }.mapNotNull { (id, plans) -> st.carsIn(countryId).firstOrNull { it.i("id") == id }?.let { it to plans } }
            .filter { (c, _) -> qi("companyId") == null || st.company(c).i("id") == qi("companyId") }
        page(byCar.map { (c, plans) ->
            j("leasingPlans" to plans.map { st.leasingPlanJson(c, it) }, "modelName" to st.carModel(c).o("name"), "storeNameTr" to st.store(c.i("storeId")).o("name"),
                "companyName" to st.company(c).o("name"), "carImage" to c.objs("colors").first().s("image"), "name" to st.carName(c),
                "typeName" to st.carType(c).o("name"), "id" to c.i("id"), "modelYear" to c.i("modelYear"))
        })
    }
    get("leasing-plans/{id}") {
        val c = car(pi(0))
        val plans = st.leasingPlans.filter { it.i("carId") == c.i("id") }
        need(plans.isNotEmpty(), 404) { "This car has no leasing plans" }
        val co = st.company(c); val m = st.carModel(c); val t = st.carType(c); val s = st.store(c.i("storeId"))
        j("carCompany" to j("adminUserId" to 1, "companyTranslations" to co.o("name"), "foundedAt" to co.s("foundedAt"), "id" to co.i("id"),
                "logo" to co.s("logo"), "nameId" to co.i("id"), "status" to "active", "website" to co.s("website")),
            "carImages" to c.objs("colors").map { j("id" to it.i("id"), "imagePath" to it.s("image")) },
            "carModel" to j("carType" to j("carTypeTr" to t.o("name"), "id" to t.i("id"), "logo" to t.s("logo")), "carTypeId" to t.i("id"),
                "carsModelsTr" to m.o("name"), "companyId" to co.i("id"), "id" to m.i("id"), "seatsCount" to m.i("seatsCount"), "status" to "active"),
            "companyId" to co.i("id"), "id" to c.i("id"), "modelId" to m.i("id"), "modelYear" to c.i("modelYear"), "ordering" to 0, "status" to "active",
            "storeId" to s.i("id"),
            "leasingPlans" to plans.map { p ->
                val pt = st.byId(st.leasingPeriodTypes, p.i("periodTypeId"), "Period type")
                j("advancePayment" to p.d("advancePayment")!!.roundToInt(), "carId" to c.i("id"), "id" to p.i("id"),
                    "monthlyInstallment" to p.d("monthlyInstallment")!!.roundToInt(), "period" to p.i("period"),
                    "periodTypes" to j("periodTypeTranslation" to pt.o("name"), "id" to pt.i("id")), "status" to "active", "storeId" to s.i("id"))
            },
            "store" to j("email" to s.objs("branches").first().s("email"), "facebookLink" to "", "id" to s.i("id"), "instagramLink" to "",
                "logo" to s.s("logo"), "phone" to "", "phoneExt" to st.country(s.i("countryId")).s("phoneExt"), "signature" to "", "status" to "active",
                "storeSocialMedia" to emptyList<Any>(), "storeTranslation" to s.o("name"), "tACFileAr" to s.s0("TACFileAr"),
                "tACFileEn" to s.s0("TACFileEn"), "twitterLink" to "",
                "storeRequirements" to st.mediaRequirements.filter { it.b("required") }.map { r ->
                    j("id" to r.i("id"), "mediaId" to r.i("id"), "required" to true, "storeId" to s.i("id"),
                        "media" to j("faces" to 1, "id" to r.i("id"), "isCard" to true, "icon" to r.s("icon"), "mediaTranslation" to r.o("name"),
                            "name" to r.s("type"), "nameId" to r.i("id"), "required" to true, "showInProfile" to true))
                }))
    }
}
